package com.renraro.version.bean;

/**
 * Whether the user keeps the course among the favourites.
 */
public class IsCollectionBean {
    /**
     * Null when the reply has no data, so check before calling isIs_favorite.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private boolean is_favorite;

        public boolean isIs_favorite() {
            return is_favorite;
        }
    }
}
