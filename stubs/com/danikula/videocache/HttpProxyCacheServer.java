package com.danikula.videocache;

import android.content.Context;

/**
 * Stand-in for AndroidVideoCache's HttpProxyCacheServer (com.danikula.videocache, not served).
 * The app only builds one and never asks it for a proxy URL, so it serves nothing and its
 * builder keeps no settings.
 */
public class HttpProxyCacheServer {

    public static class Builder {

        public Builder(Context context) {
        }

        public Builder maxCacheFilesCount(int count) {
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer();
        }
    }
}
