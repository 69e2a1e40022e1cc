// Stand-in for the ad SDK's ad data: holds the source (e.g. the ad response) it was built from.
package com.dalsaria.euthenia.core.ad.data;

public class BaseAdData<T> {
    private final T dataSource;

    public BaseAdData(T dataSource) {
        this.dataSource = dataSource;
    }

    public T getDataSource() {
        return dataSource;
    }
}
