/*
 * Callback with one no-argument method, onLoadMore, that the implementer supplies.
 */
package sgb.board.com.sgbemployee.Interface;

public interface OnLoadMoreListener {
    void onLoadMore();
}
