package dk.lantevik.gui;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;

import util.FontApplier;

import dk.lantevik.snipergame.R;
import dk.lantevik.views.HelpImageView;

/**
 * The help screen: a help image with the help text over its lower band and two ad slots. Closing it
 * ends its owner.
 */
public class FullscreenDialog extends Dialog {
	private final HelpActivity owner;

	public FullscreenDialog(Context context, HelpActivity owner, int theme) {
		super(context, theme);
		this.owner = owner;
		// Set first: the lookups below find nothing until the layout is inflated.
		setContentView(R.layout.help_dialog);
		((HelpImageView) findViewById(R.id.help_image)).setImage(R.drawable.help_image);
		FontApplier.apply((ViewGroup) findViewById(R.id.help_root), owner.getTypeface());
	}

	@Override
	public void onBackPressed() {
		// Back leaves the help screen altogether, not just the dialog.
		dismiss();
		owner.finish();
	}
}
