package cn.talvezo.updatefun.config;

public final class UiMode {
	// 1 = progress dialog, 2 = notification
	public static int mode = 2;
}
