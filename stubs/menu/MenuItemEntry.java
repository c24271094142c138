package menu;

import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * Stand-in for the menu item of the vendor's AndroidX fork, which carries a badge text (summary;
 * "" shows a dot) and its menu. Plain AndroidX menu items are not of this type, so the main
 * screen's About badge only shows where the fork supplies the items.
 */
public interface MenuItemEntry extends MenuItem {
    String getSummary();

    void setSummary(String summary);

    MenuBuilder getMenu();
}
