package dk.lantevik.snipergame.gui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * A view that has tabs. All children that are Button's will be wired to tab on click.
 * Pressing a tab will disable tab button, and enable others.
 */
public class TabView extends LinearLayout {
	/**
	 * Selected index
	 */
	private int selectedIndex;

	public TabView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	/**
	 * Click listener for the tabs.
	 */
	private static class TabClickListener implements OnClickListener {
		private final TabView view;
		/**
		 *
		 * @param view Tab view
		 */
		private TabClickListener(TabView view) {
			this.view = view;
		}
		/**
		 * {@inheritDoc}
		 * @see android.view.View.OnClickListener#onClick(android.view.View)
		 */
		public void onClick(View v) {
			// Finds the index of the clicked child by identity; a view that is not a direct child
			// matches nothing and is ignored.
			for (int i = 0; i < view.getChildCount(); i++) {
				if (view.getChildAt(i) == v) {
					view.selectTab(i);
					// forward the click to the tab view itself
					view.performClick();
					break;
				}
			}
		}

	}
	/**
	 * Selects the tab.
	 * @param index Tab index
	 */
	final void selectTab(int index) {
		selectedIndex = index;
		for (int i = 0; i < getChildCount(); i++) {
			// The selected tab is the only disabled child, so it cannot be pressed again while
			// selected.
			getChildAt(i).setEnabled(i != selectedIndex);
		}
	}
	/**
	 * {@inheritDoc}
	 * @see android.view.ViewGroup#onFinishInflate()
	 */
	@Override
	protected void onFinishInflate() {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child instanceof Button) {
				// Each Button child gets its own listener; children that are not Buttons can still
				// be disabled by selectTab but never select a tab themselves.
				child.setOnClickListener(new TabClickListener(this));
			}
		}
		// The first child starts selected, so right after inflation child 0 is disabled and every
		// other child is enabled.
		if (getChildCount() != 0) {
			selectTab(0);
		}
	}
}
