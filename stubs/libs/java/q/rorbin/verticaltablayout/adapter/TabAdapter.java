// Stand-in for VerticalTabLayout's tab adapter: how many tabs there are and what each one says.
package q.rorbin.verticaltablayout.adapter;

public interface TabAdapter {
    int getCount();

    String getTitle(int position);
}
