/*
 * Tracks a page offset for paged requests and turns each returned page into calls on a
 * LoadCallback. Two offset paths share one offset field. updateOffset(boolean) serves screens that
 * either refresh or load more, and pairs with dispatchRefresh. nextOffset() pairs with
 * dispatchMore and uses the firstLoad flag so that its first call yields 0. Call the offset method
 * before each request, then the dispatch method with that request's result; reset() rewinds both
 * paths.
 */
package tv.telnevia.vs.common;

import com.blankj.utilcode.util.ObjectUtils;

import java.util.List;

/**
 * 接口网络请求参数辅助类
 *
 */
public class Paginator<T> {
    /**
     * 页面参数配置
     */
    private int offset = 0;
    private int pageSize = 10;
    private boolean firstLoad = true;

    /**
     * 获取页面大小参数
     */
    public String getPageSizeText() {
        // Returns the page size as decimal text, which is "10" by default.
        return pageSize + "";
    }

    public boolean isFirstPage() {
        return offset == 0;
    }

    /**
     * Each event method in the first group forwards by default to an alias in the second group, so
     * an implementer can override whichever name it uses. Overriding the event name itself
     * bypasses the alias.
     */
    public interface LoadCallback<E> {
        default void onRefreshStart() {
            onComplete();
        }

        default void onRefreshSuccess(List<E> data) {
            onRefreshed(data);
        }

        default void onRefreshEmpty() {
            onEmpty();
        }

        default void onLoadMoreSuccess(List<E> data) {
            onLoadedMore(data);
        }

        default void onLoadMoreEnd(List<E> data) {
            onLastPage(data);
        }

        default void onLoadMoreEmpty() {
            onNoMoreData();
        }

        // The same callbacks under the names some screens implement.

        default void onComplete() {
        }

        default void onRefreshed(List<E> data) {
        }

        default void onEmpty() {
        }

        default void onLoadedMore(List<E> data) {
        }

        default void onLastPage(List<E> data) {
        }

        default void onNoMoreData() {
        }
    }

    public int updateOffset(boolean isRefreshing) {
        if (isRefreshing) {
            offset = 0;
        } else {
            // For load more, with pageSize 10 the offsets step through 0, 10, 20 and so on.
            offset += pageSize;
        }
        return offset;
    }

    public void dispatchRefresh(List<T> data, LoadCallback<T> callback) {
        // Offset 0 means this result is the first page. The start event fires first, followed by
        // either success or empty; a null list and an empty list both count as empty.
        if (offset == 0) {
            if (callback != null) {
                callback.onRefreshStart();
            }
            if (!ObjectUtils.isEmpty(data)) {
                if (callback != null) {
                    callback.onRefreshSuccess(data);
                }
            } else {
                if (callback != null) {
                    callback.onRefreshEmpty();
                }
            }
        } else {
            if (!ObjectUtils.isEmpty(data)) {
                // A short page marks the last page. For example, 7 items at pageSize 10 fire
                // onLoadMoreEnd first, and onLoadMoreSuccess still follows with the same list.
                if (data.size() < pageSize) {
                    if (callback != null) {
                        callback.onLoadMoreEnd(data);
                    }
                }
                if (callback != null) {
                    callback.onLoadMoreSuccess(data);
                }
            } else {
                if (callback != null) {
                    callback.onLoadMoreEmpty();
                }
            }
        }
    }

    /**
     * 首次调用从0开始，之后每次递增一页
     */
    public int nextOffset() {
        // The first call after construction or reset() returns 0 without advancing, and each later
        // call adds pageSize.
        if (firstLoad) {
            offset = 0;
            firstLoad = false;
        } else {
            offset += pageSize;
        }
        return offset;
    }

    public void dispatchMore(List<T> data, LoadCallback<T> callback) {
        if (!ObjectUtils.isEmpty(data)) {
            if (data.size() < pageSize) {
                if (callback != null) {
                    callback.onLoadMoreEnd(data);
                }
            }
            if (callback != null) {
                callback.onLoadMoreSuccess(data);
            }
        } else {
            if (callback != null) {
                callback.onLoadMoreEmpty();
            }
        }
    }

    public void reset() {
        offset = 0;
        firstLoad = true;
    }

}
