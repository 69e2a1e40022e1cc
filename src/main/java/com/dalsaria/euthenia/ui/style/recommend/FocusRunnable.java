/*
 * Posted by PackageReceiver after it reorders the list; when it runs on the UI thread it gives
 * focus back to the recommendation RecyclerView.
 */
package com.dalsaria.euthenia.ui.style.recommend;

class FocusRunnable implements Runnable {
    final PackageReceiver owner;

    FocusRunnable(PackageReceiver packageReceiver) {

        this.owner = packageReceiver;
    }

    @Override
    public void run() {
        owner.owner.appList.requestFocus();
    }
}
