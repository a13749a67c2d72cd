// Stand-in for the tab indicator MagicIndicator (net.lucode.hackware): what a MagicIndicator hands the pager's movements to.
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
