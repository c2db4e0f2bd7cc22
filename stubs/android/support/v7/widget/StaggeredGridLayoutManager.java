// Stand-in for the support library's StaggeredGridLayoutManager: holds the column count that
// RecyclerView hands on to its grid.
package android.support.v7.widget;

public class StaggeredGridLayoutManager {
    public static final int VERTICAL = 1;

    final int spanCount;

    public StaggeredGridLayoutManager(int spanCount, int orientation) {
        this.spanCount = spanCount;
    }
}
