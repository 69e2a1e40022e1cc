// Stand-in for the LeTV parse client: Praser asks the parse service at the given query URL and
// returns the play URL it answers (its first line), "" when the request fails.
package com.letv.pp.service;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class LetvClient {
    private static final LetvClient instance = new LetvClient();

    public static LetvClient getInstance() {
        return instance;
    }

    public String Praser(String queryUrl) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(queryUrl).openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            if (conn.getResponseCode() != 200) {
                return "";
            }
            try (BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"))) {
                String line = in.readLine();
                return line == null ? "" : line.trim();
            }
        } catch (Exception e) {
            return "";
        }
    }
}
