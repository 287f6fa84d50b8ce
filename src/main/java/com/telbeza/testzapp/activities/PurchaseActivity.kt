/*
 * Shows the purchase screen for the current title edition, with or without a product carousel, and
 * connects it to in-app billing. onCreate picks a layout from the "show_carousel" extra and binds
 * the views, then waits for the title manager to connect. Only in onConnected are the title,
 * catalog, product ids, price, view wiring and billing observers set up, so anything those steps
 * assign must not be used before then. Billing state arrives as LiveData from
 * BillingClientLifecycle and BillingViewModel, and observers use it to update the price text,
 * track the newest owned purchase, acknowledge purchases and return to HomeActivity on success.
 * isActivityRunning is true only between onResume and onPause, and gates most dialogs.
 */
package com.telbeza.testzapp.activities

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.SearchView
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.telbeza.testzapp.R
import com.telbeza.testzapp.TestZappApplication
import com.telbeza.testzapp.adapters.CarouselAdapter
import com.telbeza.testzapp.analytics.AnalyticsManager
import com.telbeza.testzapp.inapp.BillingClientLifecycle
import com.telbeza.testzapp.inapp.BillingViewModel
import com.telbeza.testzapp.inapp.PurchaseEvent
import com.telbeza.testzapp.inapp.getInAppProductList
import com.telbeza.testzapp.inapp.getInAppSubscriptionList
import com.telbeza.testzapp.inapp.purchaseForSku
import com.telbeza.testzapp.inapp.showInAppErrorDialog
import com.telbeza.testzapp.inapp.showPurchaseORRenewInAppDialog
import com.telbeza.testzapp.managers.CatalogManager
import com.telbeza.testzapp.models.ReceiptApiResponse
import com.telbeza.testzapp.repository.ConnectionCallback
import com.telbeza.testzapp.repository.SkyscapeTitleAPI
import com.telbeza.testzapp.repository.SkyscapeTitleManager
import com.telbeza.testzapp.repository.models.Product
import com.telbeza.testzapp.statistics.DataManager
import com.telbeza.testzapp.util.ConnectionDetector
import com.telbeza.testzapp.util.DialogUtils
import com.telbeza.testzapp.util.PrefUtils

class PurchaseActivity : BaseActivity() {

    private lateinit var billingClientLifecycle: BillingClientLifecycle
    private lateinit var billingViewModel: BillingViewModel

    /**
     * SKU lists filled by setPurchaseConfigData; the purchases observer looks for an owned
     * purchase for each entry.
     */
    private var mInAppProductList: ArrayList<String> = arrayListOf()
    private var mInAppSubscriptionList: ArrayList<String> = arrayListOf()
	/**
	 * Set in onResume and cleared in onPause; observers check it so that most dialogs are not
	 * shown while the activity is paused.
	 */
	private var isActivityRunning = false
	/**
	 * True when the subscription SKU list is non-empty; it makes the purchase button open
	 * PurchaseOptionsActivity instead of buying directly.
	 */
	private var isSubscriptionSupported: Boolean = false
	/**
	 * Starts as the current edition's product id and is replaced by the first SKU of the newest
	 * owned purchase; the SKU details observer uses it as the map key for the price.
	 */
	private var mProductId: String = ""
	private lateinit var mCloseBtn:ImageView
	private lateinit var mPurchaseRestoreMsgOne: TextView
	private lateinit var mRestoreText: TextView
	private lateinit var mPurchaseRestoreMsgTwo: TextView
    private lateinit var mPurchaseNow: Button
	private lateinit var mTitleLogo:ImageView
    private var mPrice = ""
	private lateinit var mSearchView:SearchView
	private lateinit var mCarouselView: RecyclerView
	private lateinit var mCarouselAdapter:CarouselAdapter
	/**
	 * Newest owned purchase found by the purchases observer; the restore link calls restore only
	 * when this is non-null.
	 */
	private var mPurchase: Purchase? = null
	private lateinit var mExitCarouselSearch:ImageView
	private lateinit var mFilter:ImageButton
	private lateinit var mFilterText:TextView
	private var showCarousel = false
	private lateinit var mSkyscapeTitleManager: SkyscapeTitleManager
	/**
	 * Called from onConnected after setPurchaseConfigData, so mProductId and both SKU lists are
	 * already set when the observers below first run.
	 */
	private fun initBillingClient() {
		this.billingClientLifecycle =
			TestZappApplication.getAppInstance().getBillingClientLifecycle()
		// Registering the billing client as a lifecycle observer ties its lifecycle callbacks to
		// this activity.
		this.lifecycle.addObserver(this.billingClientLifecycle)
		this.billingViewModel = ViewModelProvider(this).get(BillingViewModel::class.java)
		this.billingClientLifecycle.getSkusWithSkuDetails().observe(this) { skuDetailsMap: Map<String?, SkuDetails?> ->
			if (skuDetailsMap.isEmpty()) {
				return@observe
			}

			try {
				// If mProductId has no entry, the !! throws and the outer catch leaves the message
				// unchanged. For a price of "$9.99" the text becomes the msg_purchase string
				// followed by " $9.99".
				mPrice = skuDetailsMap[mProductId]!!.price
				val monetizationPurchaseMesgOne = " " + mPrice
				mPurchaseRestoreMsgTwo.setText(resources.getString(R.string.msg_purchase) + monetizationPurchaseMesgOne)
				val tossPurchaseBtnPopUp =
					SpannableString(resources.getString(R.string.msg_purchase) + monetizationPurchaseMesgOne)
				try {
					val purchasePopUpText = resources.getString(R.string.tooltip_purchase_access)
					// Tapping the price part of the message shows the purchase access tooltip.
					val purchaseAccessSpan = object : ClickableSpan() {
						override fun onClick(widget: View) {
							Toast.makeText(this@PurchaseActivity, purchasePopUpText, Toast.LENGTH_LONG).show()
						}
					}
					// The clickable and colour spans cover character offsets 18 up to 25, end
					// excluded. If the text is shorter than 25 characters, setSpan throws, and the
					// inner catch still lets the unstyled text be shown below.
					tossPurchaseBtnPopUp.setSpan(
						purchaseAccessSpan,
						18,
						25,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
					)
					tossPurchaseBtnPopUp.setSpan(
						ForegroundColorSpan(ContextCompat.getColor(this, R.color.dark_grey)),
						18,
						25,
						Spannable.SPAN_INCLUSIVE_INCLUSIVE
					)
				} catch (e: java.lang.Exception) {
					e.printStackTrace()
				}
				mPurchaseRestoreMsgTwo.text = tossPurchaseBtnPopUp
				// Without LinkMovementMethod the ClickableSpan would not receive taps.
				mPurchaseRestoreMsgTwo.movementMethod = LinkMovementMethod.getInstance()
			} catch (e: Exception) {
				e.printStackTrace()
			}
		}


		// Collects at most one purchase for each known product SKU and then each subscription SKU.
		billingClientLifecycle.getPurchases()
			.observe(this) { allPurchases ->
				val validPurchases = ArrayList<Purchase>()
				val inAppList = mInAppProductList.size
				for (i in 0 until inAppList) {
					val inAppPurchases = purchaseForSku(allPurchases, mInAppProductList[i])
					inAppPurchases?.let { validPurchases.add(it) }
				}
				val inAppSubscriptionList = mInAppSubscriptionList.size
				for (i in 0 until inAppSubscriptionList) {
					val inAppSubscriptionPurchases =
						purchaseForSku(allPurchases, mInAppSubscriptionList[i])
					inAppSubscriptionPurchases?.let { validPurchases.add(it) }
				}
				// Sorts by purchaseTime, newest first, so index 0 is the latest purchase; times
				// 100 and 200 end up as 200, then 100.
				if (validPurchases.size > 1) {
					validPurchases.sortWith { o1, o2 ->
						o2.purchaseTime.compareTo(
							o1.purchaseTime
						)
					}
				}

				// When no known SKU is owned, mPurchase and mProductId keep their earlier values.
				if (validPurchases.size > 0) {
					mPurchase = validPurchases[0]
					mProductId = validPurchases[0].skus[0]


					}
				}

		// Check for updates; sync data from Play Store.
		billingClientLifecycle.getPurchaseUpdateEvent().observe(
			this, { purchases ->
				if (purchases != null) {
					// Process and persist data from Play.
					// Validate receipts as needed.
					billingViewModel.verifyPurchases()
				}
			}
		)

		// Billing unavailable leads to a non-cancelable dialog whose button finishes the activity.
		billingClientLifecycle.getBillingUnavailable().observe(this, { billingUnavailable ->
			if (isActivityRunning){
            showAlertDialogToUpdatePlayService()}
		})

		// Acknowledges every PURCHASED, unacknowledged purchase in the billing client's current
		// list, not only those in the emitted value; the !! needs that list to already hold a
		// value.
		billingViewModel.verifiedPurchases
			.observe(this, { purchases ->
				for (nextPurchase in billingClientLifecycle.getPurchases()
					.getValue()!!) {
					if (nextPurchase.purchaseState
						== Purchase.PurchaseState.PURCHASED
					) {
						// Acknowledge the purchase if it hasn't already been acknowledged.
						if (!nextPurchase.isAcknowledged) {
							billingClientLifecycle.acknowledgePurchase(
								nextPurchase.getPurchaseToken()
							)
						}
					}
				}
			})

		billingViewModel.receiptVerificationErrorMessage
			.observe(this, { message ->
				if (isActivityRunning){
                    DialogUtils.showAlertDialog(this,resources.getString(R.string.shortName), message)}
			})

		// True shows a progress dialog and false hides it by passing false; both are skipped while
		// paused.
		billingViewModel.loading.observe(this, { loading ->
			if (isActivityRunning){
				if (loading == true) {
					DialogUtils.showDialogProgress(
						this,
						resources.getString(R.string.msg_receipt_verify_wait),
						true
					)
				} else {
					DialogUtils.showDialogProgress(this, "", false)
				}
			}
		})

		// Hands the verification response to the view model together with the title manager and
		// the current purchase list; both !! need non-null values.
		billingViewModel.receiptVerificationSuccessResponse
			.observe(this, { receiptApiResponse: ReceiptApiResponse? ->
				billingViewModel.parseReceiptResponse(
					receiptApiResponse!!,
					mSkyscapeTitleManager,
					billingClientLifecycle.getPurchases().getValue()!!
				)
			})

		// Only a true status acts: the toast depends on whether the last event was PURCHASE or
		// not, and performPostPurchaseRestoreActions then finishes this screen.
		billingViewModel.inAppValidStatus
			.observe(this) { status: Boolean? ->
				if (status!!) {
					if (billingViewModel.purchaseEvent.value
						== PurchaseEvent.PURCHASE
					) {
						Toast.makeText(
							this,
							resources.getString(R.string.msg_purchase_success),
							Toast.LENGTH_LONG
						).show()
                        // After a purchase the button label is greyed out to show it is no longer
                        // needed.
                        mPurchaseNow.setTextColor(
							ContextCompat.getColor(
								this,
								R.color.inapp_btn_lbl_disable
							)
						)
                    }else{
                        Toast.makeText(
							this,
							resources.getString(R.string.msg_restore_success),
							Toast.LENGTH_LONG
						).show()
                    }

					val map = HashMap<String,String>()
					performPostPurchaseRestoreActions()
                }
			}

		billingViewModel.inAppExpiredMessage
			.observe(this, object : Observer<String?> {
				override fun onChanged(s: String?) {
					if(isActivityRunning) {
						showPurchaseORRenewInAppDialog(this@PurchaseActivity, s!!)
					}
				}
			})

		billingViewModel.inAppErrorMessage
			.observe(this, object : Observer<String?> {
				override fun onChanged(s: String?) {
					if(isActivityRunning) {
						showInAppErrorDialog(this@PurchaseActivity, s!!)
					}
				}
			})

		// buy() in the view model emits these params; launching the flow needs this activity as
		// the host.
		billingViewModel.buyEvent
			.observe(this) { buyEvent: BillingFlowParams? ->
				if (buyEvent != null) {
					billingClientLifecycle.launchBillingFlow(this, buyEvent)
				}
			}


		billingClientLifecycle.getPurchaseFailureUpdate()
			.observe(this) { message ->
				if (message.isNotEmpty()) {

					val map = HashMap<String,String>()
				}
			}

		// Shown when a restore finds no active purchases.
		billingViewModel.noActivePurchases
			.observe(this) { noActivePurchases: Boolean? ->
				if (noActivePurchases!!) {
					DialogUtils.showAlertDialog(
						this,
						resources.getString(R.string.restore_unsuccess_title),
						resources.getString(R.string.restore_unsuccess_msg)
					)
				}
			}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Defaults to true, so the carousel layout is used unless the caller passes false.
		showCarousel = intent.getBooleanExtra("show_carousel", true)
		if(showCarousel){
			setContentView(R.layout.activity_purchase_with_carousel)
		}
		else{
			setContentView(R.layout.activity_purchase_without_carousel)
		}



		// Views are bound before connect so the connection callback can use them.
		mCloseBtn = findViewById(R.id.btn_close)
        mPurchaseRestoreMsgOne = findViewById(R.id.txt_purchase_restore_msg_one)
		mRestoreText = findViewById(R.id.txt_restore)
		mTitleLogo = findViewById(R.id.img_title_logo)
        mPurchaseRestoreMsgTwo = findViewById(R.id.txt_purchase_restore_msg_two)
        mPurchaseNow = findViewById(R.id.btn_purchase_now)

		mSkyscapeTitleManager = SkyscapeTitleManager(applicationContext)
		// Order matters: setTitleAndCatalogInformation sets BaseActivity.title, which
		// setPurchaseConfigData reads with !!, and billingViewModel used by the click listeners is
		// set by initBillingClient right after setViews.
		mSkyscapeTitleManager.connect(object : ConnectionCallback {
			override fun onConnected() {
				setTitleAndCatalogInformation()
				setPurchaseConfigData()
				setViews()
				initBillingClient()
			}

			override fun onDisconnected() {
			}
		})



	}

	/**
	 * Sets the logo, the close button, the restore link, the optional carousel and the purchase
	 * button.
	 */
	private fun setViews() {
		updateTitleLogoFromContents()
		mCloseBtn.setOnClickListener { onBackPressed() }

		val restoreLinkText =
			resources.getString(R.string.link_restore)
		val tossRestoreBtnPopUp = SpannableString(restoreLinkText)
		try {
			val alreadyPurchasedText = resources.getString(
				R.string.link_restore
			)
			// The restore link spans offsets 19 up to 35; a shorter string makes setSpan throw,
			// and the catch keeps the plain text.
			tossRestoreBtnPopUp.setSpan(
				object : URLSpan(alreadyPurchasedText) {
					override fun onClick(widget: View) {
						super.onClick(widget)
						// When offline it shows a connection alert; when online with no owned
						// purchase it shows the restore-unsuccessful dialog instead of calling
						// restore.
						if (ConnectionDetector.isConnected()) {
							if(mPurchase!=null){
								billingViewModel.restore()
							}else {
								DialogUtils.showAlertDialog(
									this@PurchaseActivity,
									resources.getString(R.string.restore_unsuccess_title),
									resources.getString(R.string.restore_unsuccess_msg)
								)
							}
						} else {
							DialogUtils.showAlertDialog(
								this@PurchaseActivity,
								"Alert",
								getString(R.string.message_check_internet)
							)
						}
					}
				},
				19,
				35,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
			)
			tossRestoreBtnPopUp.setSpan(UnderlineSpan(), 19, 35, 0)
			tossRestoreBtnPopUp.setSpan(StyleSpan(Typeface.BOLD), 19, 35, 0)
			tossRestoreBtnPopUp.setSpan(
				ForegroundColorSpan(ContextCompat.getColor(this, R.color.light_grey)),
				19,
				35,
				Spannable.SPAN_INCLUSIVE_INCLUSIVE
			)
		} catch (e: Exception) {
			e.printStackTrace()
		}
		mRestoreText.text = tossRestoreBtnPopUp
		mRestoreText.movementMethod = LinkMovementMethod.getInstance()
		// A transparent highlight stops the link from flashing a colour when tapped.
		mRestoreText.highlightColor = Color.TRANSPARENT
		setCarouselDisplay(showCarousel)

		// Without subscriptions it buys the current edition's product directly; with subscriptions
		// it opens the options screen with request code 2, handled in onActivityResult. The
		// analytics event is logged after either branch, including offline.
		mPurchaseNow.setOnClickListener {
			if (ConnectionDetector.isConnected()) {
				if (!isSubscriptionSupported) {
					PrefUtils.markPurchaseAttempted(true)
					val mInAppProductId = BaseActivity.title!!.getCurrentEditionInAppProductID()
					billingViewModel.buy(mInAppProductId, null)
				} else {
					startActivityForResult(
						Intent(
							this@PurchaseActivity,
							PurchaseOptionsActivity::class.java
						), 2
					)
				}
			} else {
				DialogUtils.showAlertDialog(
					this,
					"Alert",
					getString(R.string.message_check_internet)
				)
			}

			val map: MutableMap<String, String> = HashMap()
			map["TopicName"] = BaseActivity.title!!.getCurrentEditionDisplayName()
			map["productKey"] = BaseActivity.title!!.getCurrentEditionInAppProductID()
			AnalyticsManager.getInstance().logFirebaseEvent("Chose_to_Purchase", map)
		}

	}

	/**
	 * Does nothing while the title manager is not connected, leaving BaseActivity.title and
	 * catalog unchanged.
	 */
	private fun setTitleAndCatalogInformation(){
		val skyscapeTitleManager = getTitleManager()
		if(skyscapeTitleManager != null) {
			BaseActivity.title = skyscapeTitleManager.getTitle(resources.getString(R.string.product_key_name))
			 BaseActivity.catalog = skyscapeTitleManager.getCatalog()
		}
	}

	/**
	 * Needs BaseActivity.title to be set; the price assigned here is replaced once SKU details
	 * arrive.
	 */
	private fun setPurchaseConfigData() {
		mProductId = BaseActivity.title!!.getCurrentEditionInAppProductID()
		mPrice = BaseActivity.title!!.getCurrentEditionInAppPrice()

		setInAppProductList()
		setInAppSubscriptionList()
		setProductOrSubscriptionView()
	}

	private fun setInAppProductList() {
		this.mInAppProductList = getInAppProductList()
	}

	private fun setInAppSubscriptionList() {
		this.mInAppSubscriptionList = getInAppSubscriptionList()
		isSubscriptionSupported = !mInAppSubscriptionList.isEmpty();
	}

	/**
	 * INVISIBLE hides the price message but keeps its layout space, so the button does not move.
	 */
	private fun setProductOrSubscriptionView() {
		if (isSubscriptionSupported) {
			mPurchaseRestoreMsgTwo.visibility = View.INVISIBLE
			mPurchaseNow.text = resources.getString(R.string.label_purchase_options_btn)
		} else {
			mPurchaseRestoreMsgTwo.visibility = View.VISIBLE
			mPurchaseNow.text = resources.getString(R.string.label_purchase_btn)
		}
	}

	/**
	 * A purchased user with a stored purchased edition gets that edition's logo; otherwise the
	 * sample edition's logo is used when a title is set. A null logo leaves the current image.
	 */
	private fun updateTitleLogoFromContents() {

		val skyscapeTitleManager = getTitleManager()
		val skyscapeCustomerId = PrefUtils.getSkyscapeCustomerId()
		val pkgTitle = resources.getString(R.string.product_key_name)

		if (skyscapeTitleManager != null) {
			val purchasedUser = DataManager.getInstance(this).isPurchasedUser!!
			var logo: Bitmap? = null
			if (purchasedUser && PrefUtils.getPurchasedEdition() != null) {
				logo = skyscapeTitleManager.getTitleLogoFromContents(
					skyscapeCustomerId,
					pkgTitle + "." + PrefUtils.getPurchasedEdition(), true
				)
			} else if (BaseActivity.title != null) {
				logo = skyscapeTitleManager.getTitleLogoFromContents(
					skyscapeCustomerId,
					pkgTitle + "." + BaseActivity.title!!.sample, purchasedUser
				)
			}
			if (logo != null) {
                mTitleLogo.setImageBitmap(logo)
            }
		}
	}

	/**
	 * All three controls (filter button, header text and exit icon) toggle the same search view
	 * over the sorted catalog; any failure while binding is caught and printed.
	 */
	private fun setCarouselDisplay(showCarousel: Boolean) {
		if (showCarousel) {
			try {
				mCarouselView = findViewById(R.id.carousel_recycler_view)
				mCarouselView.setHasFixedSize(true)
				val layoutManager: RecyclerView.LayoutManager =
					LinearLayoutManager(applicationContext, RecyclerView.HORIZONTAL, false)
				mCarouselView.layoutManager = layoutManager
				val catalogProducts = CatalogManager.getInstance(this).sortedCatalogProducts
				mCarouselAdapter = CarouselAdapter(this, catalogProducts)
				mCarouselView.adapter = mCarouselAdapter
				mFilter = findViewById(R.id.btn_filter)
				mFilterText = findViewById(R.id.txt_carousel_header)
				mExitCarouselSearch = findViewById(R.id.btn_exit_carousel_search)
				mFilter.setOnClickListener(
					View.OnClickListener { setupCarouselSearchView(catalogProducts) })
				mFilterText.setOnClickListener(
					View.OnClickListener { setupCarouselSearchView(catalogProducts) })
				mExitCarouselSearch.setOnClickListener(
					View.OnClickListener { setupCarouselSearchView(catalogProducts) })
			} catch (ex: Exception) {
				ex.printStackTrace()
			}
		}
	}

	/**
	 * Works as a toggle. A visible search view is hidden and the other views are restored;
	 * otherwise the search view is shown and the purchase views are hidden. The query listener is
	 * set again on every toggle.
	 */
	private fun setupCarouselSearchView(mCatalogProducts: Array<Product?>) {

		mSearchView = findViewById(R.id.carousel_search)
		if (mSearchView.visibility == View.VISIBLE) {
			mExitCarouselSearch.visibility = View.GONE
			mSearchView.visibility = View.GONE
			mTitleLogo.visibility = View.VISIBLE
			mFilter.visibility = View.VISIBLE
			mFilterText.visibility = View.VISIBLE
			mPurchaseRestoreMsgOne.visibility = View.VISIBLE
			mPurchaseRestoreMsgTwo.visibility = View.VISIBLE
			mPurchaseNow.visibility = View.VISIBLE
			mRestoreText.visibility = View.VISIBLE
			// Submitting an empty query makes the current listener reset the carousel to the full
			// catalog.
			mSearchView.setQuery("", true)
			mSearchView.clearFocus()
		} else {
			mExitCarouselSearch.visibility = View.VISIBLE
			mSearchView.visibility = View.VISIBLE
			mSearchView.requestFocusFromTouch()
			mSearchView.queryHint = "Type keyword"
			mFilter.visibility = View.GONE
			mFilterText.visibility = View.GONE
			mTitleLogo.visibility = View.GONE
			mPurchaseNow.visibility = View.GONE
			mPurchaseRestoreMsgOne.visibility = View.GONE
			mPurchaseRestoreMsgTwo.visibility = View.GONE
			mPurchaseNow.visibility = View.GONE
			mRestoreText.visibility = View.GONE
		}
		mSearchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
			override fun onQueryTextSubmit(query: String): Boolean {
				return false
			}

			override fun onQueryTextChange(newText: String): Boolean {
				// Resets the adapter to the full catalog before each filter, so every query
				// filters all products rather than the last result.
				mCarouselAdapter.setProducts(mCatalogProducts)
				mCarouselAdapter.filter.filter(newText)
				return false
			}
		})
	}

    /**
     * Cannot be cancelled; its only button finishes the activity.
     */
    private fun showAlertDialogToUpdatePlayService() {
        val mAlertDialog: Dialog =
            DialogUtils.getOneButtonDialog(this, getString(R.string.billing_unavailable_message),
                "Please make sure you have updated Google Play store, google services and you are logged in with google account in them.",
                "Ok") { dialog, which -> finish() }
        mAlertDialog.setCancelable(false)
        mAlertDialog.show()
    }

	override fun onPause() {
		super.onPause()
		isActivityRunning = false
	}

	override fun onResume() {
		super.onResume()
		isActivityRunning = true
	}

	/**
	 * Returns null until the title manager reports it is connected; the !! needs isConnected to be
	 * non-null.
	 */
	private fun getTitleManager(): SkyscapeTitleAPI? {
		var titleManager: SkyscapeTitleAPI? = null
		if (mSkyscapeTitleManager.isConnected!!)
			titleManager = mSkyscapeTitleManager.titleManager
		return titleManager
	}

	/**
	 * Marks that the user came from the purchase screen, returns RESULT_OK with the HomeActivity
	 * intent, finishes and then opens HomeActivity.
	 */
	private fun performPostPurchaseRestoreActions() {
		PrefUtils.setIsFromPurchaseScreen(true)
		val viewHomeIntent = Intent(this, HomeActivity::class.java)
		setResult(Activity.RESULT_OK, viewHomeIntent)
		finish()
		startActivity(viewHomeIntent)
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		// Request code 2 comes from the purchase button. Any non-null data counts as success,
		// whatever the resultCode.
		if(requestCode == 2) {
			if (data != null) {
				performPostPurchaseRestoreActions()
			}
		}
	}
}
