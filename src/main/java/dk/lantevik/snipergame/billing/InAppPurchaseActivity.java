/*
 * Shows the store screen, where the user can buy in-game dollars or take ad offers that pay
 * dollars. onCreate builds the buttons, then creates a Handler, a PurchaseObserver and a
 * BillingService, and asks once whether billing is supported. Clicks either start a purchase
 * through buyItem, which calls requestPurchase with a payload, or open one of the dialogs. Each
 * onStart sets which offer buttons are visible and may grant the PontiFlex reward. Dialogs are
 * built in onCreateDialog and refreshed in onPrepareDialog, and the observer is registered on
 * start and unregistered on stop.
 */
package dk.lantevik.snipergame.billing;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.pontiflex.mobile.webview.sdk.AdManagerFactory;

import util.EventTracker;
import util.FontApplier;
import util.Prefs;
import util.SoundSettings;
import util.ViewStyler;

import dk.lantevik.snipergame.R;
import dk.lantevik.snipergame.SniperBaseActivity;
import dk.sylano.snipergame.billing.PurchaseStateHelper;

import java.util.Locale;

/**
 * class with implementation of the in app purchase system
 */
public class InAppPurchaseActivity extends SniperBaseActivity implements View.OnClickListener {
	/**
	 * These are created in onCreate and kept for the life of the activity; onDestroy unbinds the
	 * billing service.
	 */
	private PurchaseObserver purchaseObserver;
	private Handler handler;
	private BillingService billingService;

	Button closeButton;
	Button historyButton;
	/**
	 * Both buy buttons check this flag before purchasing; while it is false they show the
	 * billing-not-supported dialog instead.
	 */
	boolean billingReady = false;
	/**
	 * These buttons are kept as fields because onStart sets their visibility each time the screen
	 * comes back into view.
	 */
	private View airPushButton;
	private View pontiflexButton;
    private View tapjoyButton;

	@Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        View view = View.inflate(this, R.layout.menu_inapppurchase, null);
        // Applies the CartWright asset typeface to the whole inflated tree before it becomes the
        // content view.
        FontApplier.apply((ViewGroup) view, Typeface.createFromAsset(getAssets(), "CartWright.ttf"));
        setContentView(view);
        ViewStyler.apply((TextView) findViewById(R.id.inapppurchase_title));
        findViewById(R.id.btnBuy1000Dollars).setOnClickListener(this);
        findViewById(R.id.btnBuy10000Dollars).setOnClickListener(this);
        airPushButton = findViewById(R.id.btnBuyAirPush);
        airPushButton.setOnClickListener(this);
        pontiflexButton = findViewById(R.id.btnBuyPontiflex);
        pontiflexButton.setOnClickListener(this);
        tapjoyButton = findViewById(R.id.btnBuyTapjoy);
        tapjoyButton.setOnClickListener(this);
        closeButton = (Button) findViewById(R.id.btnInAppPurchaseClose);
        closeButton.setOnClickListener(this);
        ViewStyler.apply(closeButton);
        historyButton = (Button) findViewById(R.id.btnInAppPurchaseHistory);
        historyButton.setOnClickListener(this);
        ViewStyler.apply(historyButton);
        
        // The no-argument Handler binds to the looper of the thread running onCreate, which is the
        // UI thread, and the observer posts its updates through it.
        handler = new Handler();
        purchaseObserver = new PurchaseObserver(this, handler);
        billingService = new BillingService();
        // The context is given right after construction, before any billing call is made below.
        billingService.setContext(this);
        
        // Register for purchase notifications
        PurchaseObserverRegistry.register(purchaseObserver);

        // if billing is not supported, show the cannot-connect dialog
        if (!billingService.isBillingSupported()) {
        	// This check runs only at creation, and it does not disable the buttons, which depend
        	// on billingReady.
        	showDialog(DIALOG_CANNOT_CONNECT_ID);
        }       
    }
    
    @Override
    public void onClick(View v) {
    	// Every click plays the click sound first, the close button included.
    	SoundSettings.play(SoundSettings.clickSound);
    	switch(v.getId()) {
    	case R.id.btnBuy1000Dollars:
    		if(!billingReady) {
    			showDialog(DIALOG_BILLING_NOT_SUPPORTED_ID);
    		} else {
    			buyItem("thousand_dollars");
    		}
    		break;
    	case R.id.btnBuy10000Dollars:
    		if(!billingReady) {
    			showDialog(DIALOG_BILLING_NOT_SUPPORTED_ID);
    		} else {
    			buyItem("ten_thousand_dollars");
    		}
    		break;
        case R.id.btnBuyTapjoy:
          //TAPJOY CODE
        	com.tapjoy.g.a();
            com.tapjoy.g.b();
    		break;
        	
    	case R.id.btnBuyPontiflex:
        	AdManagerFactory.createInstance(getApplication()).startRegistrationActivity();
    	
    		break;
    	case R.id.btnBuyAirPush:
    		showDialog(DIALOG_AIRPUSH_ADS);
    		break;
    	case R.id.btnInAppPurchaseClose:
    		finish();
    		break;
    	case R.id.btnInAppPurchaseHistory:
    		showDialog(DIALOG_ORDER_TRANSACTIONS);
    		break;
    	default:
    		// An id that onCreate did not wire up fails loudly instead of being ignored.
    		throw new IllegalArgumentException("id: " + v.getId());
    	}
    }
    private void buyItem(String sku) {
		Log.d("AppLog", "Buy " + sku);
		// The payload is the current nanosecond timer as text, for example 123456789012 becomes
		// "123456789012", so each request carries a value tied to its moment.
		String developerPayload = System.nanoTime() + "";
		boolean requestAnswer = billingService.requestPurchase(sku, developerPayload);
		// A false answer means the request was not sent, and the user sees the same dialog as when
		// billingReady is false.
		if(!requestAnswer) {
			showDialog(DIALOG_BILLING_NOT_SUPPORTED_ID);
		}
	}
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Called when this activity becomes visible.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop limits purchase notifications to the time
        // the screen is visible.
        AppStartup.start();

        // Register for Android Market notifications
        PurchaseObserverRegistry.register(purchaseObserver);

        // Airpush
        if (Prefs.getBoolean(R.string.prefKeyAirPush)) {
            // When the preference is true the AirPush offer is hidden; otherwise it is shown
            // again, because onStart runs on every return to the screen.
            airPushButton.setVisibility(View.GONE);
        } else {
            airPushButton.setVisibility(View.VISIBLE);
        }
        
        // PontiFlex
        boolean showPontiFlex = false;
    	// Each link of the locale chain is checked for null before use; if any is missing,
    	// PontiFlex stays hidden.
    	if(getResources() != null &&
    	   getResources().getConfiguration() != null &&
    	   getResources().getConfiguration().locale != null) { 
    		// special case, keep the PontiFlex for US customers only
    		if(getResources().getConfiguration().locale.getISO3Country().equals("USA")) {
    			// if US customer then still hide PontiFlex if user already registered with PontiFlex
    			boolean hasRegisteredWithPontiFlex = AdManagerFactory.createInstance(getApplication()).hasValidRegistrationData();
    			// For example, a device set to en_US gives the ISO3 country "USA", and the button
    			// shows only if there is no valid registration yet; a registered US user or any
    			// other country hides it.
    			if(!hasRegisteredWithPontiFlex) {
    				showPontiFlex = true;
    			}
    		}
    	}
    	
    	if(showPontiFlex) {
    		pontiflexButton.setVisibility(View.VISIBLE);
    	} else {
    		pontiflexButton.setVisibility(View.GONE);
    		
			// Registration is checked again on the hidden path, so a user who returns from the
			// PontiFlex registration screen is rewarded here.
			boolean hasRegisteredNow = AdManagerFactory.createInstance(getApplication()).hasValidRegistrationData();
			// The preference flag makes the reward one-time: the first onStart after registration
			// stores the flag, sets campaign.dollars to 1000, tracks the event and shows the
			// toast, and later visits skip the block.
			if(hasRegisteredNow && !Prefs.getBoolean("PREF_KEY_DID_REGISTER_WITH_PONTIFLEX")) {
				Prefs.putBoolean("PREF_KEY_DID_REGISTER_WITH_PONTIFLEX", true);
				Prefs.putInt("campaign.dollars", 1000);
				new EventTracker().track("WWSPFREGISTER"); // track point when they get the 1000 dollars
				Toast.makeText(this, "Thanks! $1000 added to your balance!", 5).show();
			}
    	}
  }

    @Override
    protected void onStop() {
        super.onStop();
        // This pairs with the register call in onStart.
        PurchaseObserverRegistry.unregister();
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	billingService.unbind();
    }


	@Override
    protected void onSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState(outState);
    }

    /**
     * Dialog ids.
     */
    private static final int DIALOG_CANNOT_CONNECT_ID = 1;
    private static final int DIALOG_BILLING_NOT_SUPPORTED_ID = 2;
    /**
     * Unlike the other ids this one is package-visible; its title and message come from the args
     * Bundle in onPrepareDialog.
     */
    static final int DIALOG_MANAGED_PURCHASE_ID = 3;
    private static final int DIALOG_ORDER_TRANSACTIONS = 4;
    private static final int DIALOG_AIRPUSH_ADS = 5;
    
    @Override
    protected Dialog onCreateDialog(int id, Bundle args) {
    	Dialog dialog;
        // A dialog is built once per id, and onPrepareDialog rewrites the ones whose text changes
        // before each showing.
        switch (id) {
        case DIALOG_CANNOT_CONNECT_ID:
        	dialog = createInfoDialog(R.string.cannot_connect_title, R.string.cannot_connect_message);
            break;
        case DIALOG_BILLING_NOT_SUPPORTED_ID:
        	dialog = createInfoDialog(R.string.billing_not_supported_title, R.string.billing_not_supported_message);
        	break;
        case DIALOG_MANAGED_PURCHASE_ID:
        	dialog = new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_info)
                .setTitle("temp title")
                .setMessage("temp text")
                .setCancelable(true)
                .setPositiveButton(R.string.button_ok, new OkClickListener(this))
                .create();
            break;
        case DIALOG_AIRPUSH_ADS:
        	// OK runs AirPushAcceptListener and Cancel runs CancelListener.
        	dialog = new AlertDialog.Builder(this)
            .setIcon(android.R.drawable.ic_dialog_info)
            .setTitle("Notification Tray Ads")
            .setCancelable(true)
            .setMessage("Earn $1000 by accepting AirPush ads in the Android notification tray. You can disable this at any time in the settings menu.")
            .setPositiveButton(R.string.button_ok, new AirPushAcceptListener(this))
            .setNegativeButton("Cancel", new CancelListener())
            .create();
        	break;
        case DIALOG_ORDER_TRANSACTIONS:
        	// The message set here is only a placeholder; onPrepareDialog replaces it with the
        	// order history before every showing.
        	dialog = new AlertDialog.Builder(this)
            .setIcon(android.R.drawable.ic_dialog_info)
            .setTitle("Order History")
            .setCancelable(true)
            .setMessage("message 1")
            .setPositiveButton(R.string.button_ok, new OkListener())
            .create();
            ((AlertDialog) dialog).setMessage("messag2");            
            break;
        default:
        	// Any id other than the five constants above ends here.
        	throw new RuntimeException("errror: " + id);
        }
    	return dialog;
    }
    
    @Override
    protected Dialog onCreateDialog(int id) {
   		// This form passes null args, but the managed-purchase case reads args in onPrepareDialog,
   		// so that dialog has to be shown with a Bundle.
   		return onCreateDialog(id, null);
    }
    
    @Override
    protected void onPrepareDialog(int id, Dialog dialog, Bundle args) {
    	if(id == DIALOG_ORDER_TRANSACTIONS) {
    		AlertDialog alertDialog = (AlertDialog) dialog;
    		// Adding an empty string turns whatever the summary returns into text, so a null
    		// summary prints as the word null.
    		String history = PurchaseStateHelper.getOrderSummary() + "";
    		String msg = history + "===========================\n";
    		msg += "All orders are final and non-refundable. Purchased items are unrecoverable in case of application data loss such as application re-install.";
    		alertDialog.setMessage(msg);
    	} else if (id == DIALOG_MANAGED_PURCHASE_ID) {
    		// The Bundle must hold these three keys, because args is used without a null check.
    		String itemId = args.getString("bundlekeyitemid");
    		String orderId = args.getString("bundlekeyorderid");
    		// ps is used as an index into PurchaseState.values(), so it must be a valid ordinal; a
    		// value past the last constant throws ArrayIndexOutOfBoundsException.
    		int ps = args.getInt("bundlekeystatus");
    		
    		String itemName, title, msg;
    		
    		// first get the name of the item
    		itemName = getItemName(itemId);
    		
    		// second figure out what kind of message we want to display to the user
    		PurchaseState purchaseState = PurchaseState.values()[ps];
    		switch (purchaseState) {
    		case CANCELED :
    			title = "Purchase Canceled";
    			msg = "Canceled purchase of " + itemName + ". OrderId: " + orderId;
    			break;
    		case REFUNDED : 
    			title = "Purchase Refunded";
    			msg = "Refunded purchase of " + itemName + ". OrderId: " + orderId;
    			break;
    		case PURCHASED :
    			title = "Purchase Complete";
    			msg = "You successfully purchased " + itemName + ". The amount has been added to your campaign balance. OrderId: " + orderId;
    			break;
    		// Any other state gets an empty title and message.
    		default :
    			msg = "";
    			title = "";
    		}
    		dialog.setTitle(title);
    		((AlertDialog) dialog).setMessage(msg);
    	}
    	super.onPrepareDialog(id, dialog);
    }
        
    /**
     * Maps a product id to display text: "ten_thousand_dollars" gives "Ten Thousand Dollars", and
     * the three android.test ids all give "Test Item". Any other id throws, which also stops
     * onPrepareDialog.
     */
    public static String getItemName(String itemId) {
    		String itemName;
    		if(itemId.equals("thousand_dollars")) {
    			itemName = "Thousand Dollars";
    		} else if(itemId.equals("ten_thousand_dollars")) {
    			itemName = "Ten Thousand Dollars";
    		} else if (itemId.equals("android.test.canceled") ||
    				itemId.equals("android.test.purchased") ||
    				itemId.equals("android.test.refunded")) {
    			itemName = "Test Item";
    		} else {
    			throw new RuntimeException("errr: " + itemId);
    		}
    		return itemName;
    }

    private Dialog createInfoDialog(int titleId, int dialogBodyId) {
    	String helpUrl = getString(R.string.help_url);
    	// The placeholders are filled from the default locale in lower case, so fr_CA turns %lang%
    	// into fr and %region% into ca; a URL with neither is used as it is.
    	if(helpUrl.contains("%lang%") || helpUrl.contains("%region%")) {
        	Locale locale = Locale.getDefault();
        	helpUrl = helpUrl.replace("%lang%", locale.getLanguage().toLowerCase());
        	helpUrl = helpUrl.replace("%region%", locale.getCountry().toLowerCase());
    	}
    	Uri helpUri = Uri.parse(helpUrl);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	// The dialog can't be cancelled, so the user leaves it only through OK, which just closes
    	// it, or through Learn more, which gets the help Uri.
    	builder.setTitle(titleId)
        	   .setIcon(android.R.drawable.stat_sys_warning)
	           .setMessage(dialogBodyId)
	           .setCancelable(false)
	           .setPositiveButton(android.R.string.ok, null)
	           .setNegativeButton(R.string.learn_more, new LearnMoreListener(this, helpUri));
    	return builder.create();
    }
   }
