/*
 * Preference shown as a dialog whose seek bar picks an integer between min and max, with the value
 * and an optional label shown above it. Settings come from XML attributes in the constructor.
 * onCreateDialogView builds the views that updateLabels writes to, so labels can only be updated
 * after the dialog view exists. Each progress change is persisted when persistence is on and
 * reported to the change listener.
 */
package dk.lantevik.views;

import android.content.Context;
import android.content.res.Resources;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import dk.lantevik.snipergame.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Seekbar preference
 */
public class SeekBarPreference extends DialogPreference implements SeekBar.OnSeekBarChangeListener {
	private final String dialogMessage;
	private final String suffix;
	private int defaultValue;
	private SeekBar seekBar;
	private TextView valueView;
	private TextView valueLabel;
	private TextView messageView;
	private int currentValue = 0;
	private int minValue;
	private int maxValue;
	/**
	 * Maps Integer values to label text; when present, these labels take priority over the min,
	 * max and default labels.
	 */
	private Map valueTexts;
	private Context context;
	private final String minLabel;
	private final String maxLabel;
	private final String defaultLabel;

	public SeekBarPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;


		this.dialogMessage = getAttributeOrDefault(attrs, "http://schemas.android.com/apk/res/android", "dialogMessage", "");
		// Attributes read with a null namespace are looked up without a namespace, unlike
		// dialogMessage and defaultValue, which use the android namespace.
		this.suffix = getAttributeOrDefault(attrs, null, "suffix", "");
		this.defaultValue = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "defaultValue", 0);
		this.valueTexts = parseValueTexts(getAttributeOrDefault(attrs, null, "valueTexts", ""));
		this.minValue = attrs.getAttributeIntValue(null, "min", 0);
		// With no min or max attribute, the range is 0 to 100.
		this.maxValue = attrs.getAttributeIntValue(null, "max", 100);

		Resources resources = context.getResources();
		minLabel = resources.getString(R.string.acceleration_seekbar_suffix_min);
		maxLabel = resources.getString(R.string.acceleration_seekbar_suffix_max);
		defaultLabel = resources.getString(R.string.acceleration_seekbar_suffix_default);
	}

	/**
	 * Parses integer=value; tuples
	 *
	 * @param input
	 * @return
	 */
	private static Map parseValueTexts(String input) {
		Map map = new HashMap();
		// Each segment is "value=text". For "1=Low;;3;x=Y;5=a=b", the empty segment is skipped, 3
		// maps to "", "x" fails to parse and is logged, 1 maps to "Low", and 5 maps to "a" because
		// only the piece after the first '=' is kept.
		String[] nvps = input.split(";");
		for (String nvp : nvps) {
			if (nvp.length() <= 0) {
				continue;
			}
			String[] vals = nvp.split("=");
			try {
				int key = Integer.parseInt(vals[0]);
				// A key with no '=' maps to an empty string. Because it is non-null, updateLabels
				// then shows a blank label for that value instead of the min, max or default
				// label.
				String value = vals.length > 1 ? vals[1] : "";
				map.put(Integer.valueOf(key), value);
			} catch (NumberFormatException e) {
				String text = "Unable to parse input string in valuetexts in SeekBarPreference, nvp was '" + nvp + "'";
				Log.w("Lantevik", text, e);
			}
		}
		return map;
	}

	/**
	 * Gets an attribute. If null, default value is returned.
	 *
	 * @param attrs
	 * @param namespace
	 * @param attribute
	 * @param defaultValue
	 * @return
	 */
	private static String getAttributeOrDefault(AttributeSet attrs, String namespace, String attribute, String defaultValue) {
		String s = attrs.getAttributeValue(namespace, attribute);
		// An absent attribute gives null, so the fallback is returned; an attribute that is
		// present but empty is returned as it is.
		if (s == null) {
			return defaultValue;
		} else {
			return s;
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see android.preference.DialogPreference#onCreateDialogView()
	 */
	@Override
	protected View onCreateDialogView() {
		ScrollView scrollView = new ScrollView(context);

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(6, 6, 6, 6);

		// The message view is added only when there is text, so messageView stays null otherwise.
		if (dialogMessage.length() > 0) {
			messageView = new TextView(context);
			messageView.setGravity(Gravity.CENTER_HORIZONTAL);
			messageView.setTextSize(16);
			messageView.setText(dialogMessage);

			layout.addView(messageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		}

		valueView = new TextView(context);
		valueView.setGravity(Gravity.CENTER_HORIZONTAL);
		valueView.setTextSize(32);

		layout.addView(valueView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		valueLabel = new TextView(context);
		valueLabel.setGravity(Gravity.CENTER_HORIZONTAL);

		layout.addView(valueLabel);

		seekBar = new SeekBar(context);
		seekBar.setOnSeekBarChangeListener(this);

		layout.addView(seekBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		seekBar.setPadding(30, 0, 30, 0);

		// When persisting, the stored value wins over the value from onSetInitialValue;
		// defaultValue is used only if nothing was stored.
		if (shouldPersist()) {
			currentValue = getPersistedInt(defaultValue);
		}

		// The SeekBar counts from 0, so the range is shifted by minValue: with min 10, max 50 and
		// value 25, max becomes 40 and progress 15. Max is set before progress so that setProgress
		// is not clamped to the old maximum.
		seekBar.setMax(maxValue - minValue);
		seekBar.setProgress(currentValue - minValue);
		updateLabels(currentValue);

		scrollView.addView(layout);

		return scrollView;
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see android.preference.DialogPreference#onBindDialogView(android.view.View)
	 */
	@Override
	protected void onBindDialogView(View v) {
		super.onBindDialogView(v);
		// The range and progress are applied again each time the dialog view is bound, so they
		// reflect currentValue.
		seekBar.setMax(maxValue - minValue);
		seekBar.setProgress(currentValue - minValue);
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see android.preference.Preference#onSetInitialValue(boolean, java.lang.Object)
	 */
	@Override
	protected void onSetInitialValue(boolean restore, Object defaultValue) {
		super.onSetInitialValue(restore, defaultValue);
		if (restore) {
			// When restoring without persistence, the value falls back to 0, not to the
			// defaultValue attribute.
			currentValue = shouldPersist() ? getPersistedInt(this.defaultValue) : 0;
		} else {
			currentValue = ((Integer) defaultValue).intValue();
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see android.widget.SeekBar.OnSeekBarChangeListener#onProgressChanged(android.widget.SeekBar, int, boolean)
	 */
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Progress is turned back into a value by adding minValue, so progress 15 with min 10
		// gives 25. Persisting happens on every change, not only when the dialog is closed.
		int newValue = (progress + minValue);
		updateLabels(newValue);
		if (shouldPersist()) {
			persistInt(newValue);
		}
		callChangeListener(Integer.valueOf(newValue));
	}

	private void updateLabels(int newValue) {
		String label = "";
		// Labels are chosen in order: a valueTexts entry, then the min label, then max, then
		// default. With min 0, max 100, default 50 and valueTexts {0=Off}, 0 shows "Off", 100
		// shows the max label, 50 shows the default label and 30 shows nothing.
		if (valueTexts.get(Integer.valueOf(newValue)) != null) {
			label = (String) valueTexts.get(Integer.valueOf(newValue));
		} else if (newValue == minValue) {
			label = minLabel;
		} else if (newValue == maxValue) {
			label = maxLabel;
		} else if (newValue == defaultValue) {
			label = defaultLabel;
		}

		valueLabel.setText(label);
		// The suffix is appended directly, so 50 with suffix "%" shows "50%".
		valueView.setText(newValue + suffix);
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see android.widget.SeekBar.OnSeekBarChangeListener#onStartTrackingTouch(android.widget.SeekBar)
	 */
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see android.widget.SeekBar.OnSeekBarChangeListener#onStopTrackingTouch(android.widget.SeekBar)
	 */
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

}
