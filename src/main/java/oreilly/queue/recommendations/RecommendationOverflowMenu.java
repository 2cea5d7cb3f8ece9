/*
 * Overflow menu for a recommendation that holds one "not interested" item, added once by the
 * constructor through buildMenu.
 */
package oreilly.queue.recommendations;

import android.view.View;

import com.quadalor.queue.R;

import oreilly.queue.usercontent.UserContentMenu;

public class RecommendationOverflowMenu extends UserContentMenu {

    public RecommendationOverflowMenu(View anchor) {
        super(anchor);

        buildMenu();
    }

    @Override
    public void buildMenu() {
        getMenu().add(0, R.id.menu_item_contentelement_not_interested, 0, R.string.item_overflow_not_interested);
    }
}
