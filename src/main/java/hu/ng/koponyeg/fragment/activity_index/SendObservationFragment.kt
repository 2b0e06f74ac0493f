/*
 * Builds the screen where a signed-in user reports the current sky, temperature and wind for their
 * nearest place, with an optional photo and an optional entry into an observation game. The
 * chooser widgets' selection callbacks, the location callbacks and updateOwnPlace all write into
 * one SendObservationRequest. sendObservation validates that request and hands it, with the photo
 * path, to ObservationUploadQueue. Progress and results come back through the API callbacks
 * (onSendObservation, onTemporaryImage, onError2, onObservationGame), which drive the loading view
 * and the animated game panel. The request survives recreation through saveState and
 * createContentView, which rebuilds the choosers from it.
 */
package hu.ng.koponyeg.fragment.activity_index

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.CAMERA
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.location.Location
import android.os.Bundle
import android.text.Spannable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.annotation.Keep
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.WindowInsetsControllerCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import butterknife.BindView
import butterknife.OnClick

import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textview.MaterialTextView

import hu.ng.koponyeg.R
import hu.ng.koponyeg.activity.GalleryActivity
import hu.ng.koponyeg.modul.koponyeg.gallery.SingleGalleryImage
import hu.ng.koponyeg.modul.koponyeg.glide.GlideModuleImpl
import hu.ng.koponyeg.modul.page.PageManager
import hu.ng.koponyeg.services.api.koponyeg.request.SendObservationRequest
import hu.ng.koponyeg.services.api.koponyeg.response.items.gane.ObservationGameResponse
import hu.ng.koponyeg.services.api.koponyeg.response.items.observation.send.SendObservationResponse
import hu.ng.koponyeg.services.api.koponyeg.response.items.temporary_image.TemporaryImageResponse
import hu.ng.koponyeg.view.app.LoadingView
import hu.ng.koponyeg.view.app.form.AppText
import hu.ng.koponyeg.view.app.form.ChooserAppText
import hu.ng.koponyeg.view.other.scrollview.nested._base.BaseNestedScrollView
import hu.ng.koponyeg.view.other.swiperefresh.BaseSwipeRefreshLayout

import app.callback.BooleanCallback
import app.callback.indexed.PairFlagCallback
import app.model.PageType
import app.model.SkyIcon
import app.model.WindVelocity
import app.ui.page.base.ToolbarPageFragment
import app.api.types.ApiEndpoint
import app.api.types.LegacyApiRequests
import app.api.types.ResultStatus
import app.api.callback.ObservationGameCallback
import app.api.callback.SendObservationCallback
import app.api.callback.TemporaryImageCallback
import app.foreground.PermissionProvider
import app.core.event.ObservableHandler
import app.util2.ThreadUtils
import app.permission.location.LocationChangeListener
import app.permission.location.LocationProvider
import app.network.receivers.GpsProviderReceiver
import app.checker.place.PlaceManager
import app.checker.place.UserManager
import app.observation.upload.ObservationUploadQueue
import app.device.LocationChecker
import app.platform.NetworkChecker
import app.platform.SystemActions
import app.platform.LinkLauncher
import app.platform2.DensityUtil
import app.util2.NumberUtils
import app.util2.RandomUtils
import app.bottombar.factory.ToastUtil
import app.bottombar.factory.TextUtil
import app.bottombar.factory.ViewAnimUtil
import app.bottombar.factory.ViewUtils
import app.text.span.NoUnderlineClickableSpan

import java.io.File
import java.util.Calendar
import java.util.GregorianCalendar

import pl.aprilapps.easyphotopicker.EasyImage
import pl.aprilapps.easyphotopicker.MediaFile
import pl.aprilapps.easyphotopicker.MediaSource

class SendObservationFragment : ToolbarPageFragment(), PairFlagCallback, SendObservationCallback,
    PermissionProvider.PermissionCallback, TemporaryImageCallback, LocationChangeListener,
    ObservationGameCallback,
    BooleanCallback {

    @BindView(R.id.send_observation_scroll_view) lateinit var scrollView: BaseNestedScrollView
    @BindView(R.id.send_observaton_own_place) lateinit var ownPlace: AppText

    @BindView(R.id.send_observation_camera_container) lateinit var cameraContainer: FrameLayout
    @BindView(R.id.send_observation_choose_photo) lateinit var choosePhoto: AppCompatImageView
    @BindView(R.id.send_observation_photo_drop) lateinit var photoDrop: AppCompatImageView
    @BindView(R.id.send_observation_choosen_image_view) lateinit var selectedImage: AppCompatImageView

    /**
     * Each chooser keeps its own selected value. The selection callback set in onContentInflated
     * copies that choice into request, so the widget and the request stay in step only through
     * those callbacks.
     */
    @BindView(R.id.send_observation_current_weather) lateinit var currentWeather: ChooserAppText<SkyIcon>
    @BindView(R.id.send_observation_temperature) lateinit var currentTemperature: ChooserAppText<Int>
    @BindView(R.id.send_observation_windspeed) lateinit var currentWindSpeed: ChooserAppText<WindVelocity>

    /**
     * The container, checkbox and terms text make up the game panel. updateGameTerms shows or
     * hides it depending on gameResponse, and validateRequest reads the checkbox.
     */
    @BindView(R.id.send_observation_game_container) lateinit var gameContainer: LinearLayout
    @BindView(R.id.send_observation_game_check) lateinit var gameCheck: AppCompatCheckBox
    @BindView(R.id.send_observation_game_terms) lateinit var gameTerms: MaterialTextView

    @BindView(R.id.loading_view) lateinit var loadingView: LoadingView
    @BindView(R.id.send_observation_refresh_layout) lateinit var refreshLayout: BaseSwipeRefreshLayout

    /**
     * Built at the end of onContentInflated for a single image, with no copy into the public
     * gallery. openCamera and onActivityResult both use it, so neither may run before that point.
     */
    private lateinit var easyImage: EasyImage

    /**
     * Holds -1 until the first global layout pass stores the measured width of the photo box.
     * resetPhotoBox restores the box to this width, and showSelectedImage caps the scaled image at
     * it.
     */
    private var cameraBoxOriginalWidth = -0x1

    /**
     * The running height animation of the game panel, kept so the next call can cancel it before
     * starting another one from the current height.
     */
    private var lastGameContainerAnim: ValueAnimator? = null
    /**
     * The one request object the whole form edits. It is created or restored in createContentView,
     * and most methods dereference it with !!, so they rely on that having happened first.
     */
    private var request: SendObservationRequest? = null
    /**
     * Set only after the delayed preview in showSelectedImage has run. hasSelectedImage reads it,
     * and sendObservation passes it to the upload queue.
     */
    private var selectedImagePath: String? = null
    /**
     * The file returned by the image picker. resetPhotoBox deletes it from disk whenever the photo
     * is dropped or the form is reset.
     */
    private var observationUploadedImage: File? = null
    /**
     * The latest game info from the API. A null value hides the game panel, and validateRequest
     * then sends the request without entering the game.
     */
    private var gameResponse: ObservationGameResponse? = null

    /**
     * Animates one dimension of the photo box from its current measured size to value over 150 ms.
     * For example, with isHeight true, a measured height of 200 px and a value of 400, the height
     * steps from 200 to 400.
     */
    fun animateCameraSize(value: Int, isHeight: Boolean) {
        val sizes = intArrayOf(if (isHeight) cameraContainer.measuredHeight else cameraContainer.measuredWidth, value)

        ValueAnimator.ofInt(*sizes).apply {
            addUpdateListener { updatedAnimation ->
                val animatedValue = updatedAnimation.animatedValue as Int
                // The layout params must be assigned back on every frame; changing the fields
                // alone would not make the view re-layout.
                val layoutParams = cameraContainer.layoutParams

                if (isHeight) layoutParams.height = animatedValue
                else layoutParams.width = animatedValue

                cameraContainer.layoutParams = layoutParams
            }
            duration = 150
            start()
        }
    }

    /**
     * Asks for observation games only when forced or when none have loaded yet, only while
     * connected, and only when no games call is already registered. This keeps repeated onStart
     * and refresh calls from stacking duplicate requests. The result arrives in onObservationGame.
     */
    fun fetchObservationGames(force: Boolean) {
        if ((force || gameResponse == null) && NetworkChecker.isConnected()
            && !LegacyApiRequests.getInstance().requestRegistry.hasCalls(ApiEndpoint.OBSERVATION_GAMES)
        ) {
            LegacyApiRequests.getInstance().getObservationGames().execute()
        }
    }

    /**
     * Returns true at once when fine location is granted. Otherwise it turns the place field into
     * a prompt whose right-hand settings icon starts the matching fix: app settings for a
     * permanent denial, the permission rationale when a request is still possible, or location
     * settings when location is off. If none of these cases applies, it returns true.
     */
    fun checkLocationPermission(): Boolean {
        with(PermissionProvider) {
            if (hasPermission(ACCESS_FINE_LOCATION)) {
                return true
            }

            // With a permanent denial the system dialog can no longer be shown, so the only route
            // left is the app's own settings page.
            if (isPermanentlyDenied(requireActivity(), ACCESS_FINE_LOCATION)) {
                ownPlace.setText(R.string.error_missing_permission)

                ownPlace.setRightDrawableRes(R.drawable.settings_active, true)
                ownPlace.setRightActionViewClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        if (SystemActions.openAppSettings(requireActivity())) {
                            ToastUtil.makeToastResource(hostActivity, R.string.send_observation_pls_enable_locale_permission)
                        } else {
                            showInfo(R.string.unsuccess_process)
                        }
                    }
                })
            } else if (PermissionProvider.run { ACCESS_FINE_LOCATION.needsRequest() }) {
                ownPlace.setText(R.string.error_missing_permission)

                ownPlace.setRightDrawableRes(R.drawable.settings_active, true)
                ownPlace.setRightActionViewClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        PermissionProvider.showRationale(hostActivity, ACCESS_FINE_LOCATION,
                            RC_PERMISSIONS_SEND_OBSERVATION_ACCESS_FINE_LOCATION)
                    }
                })
            } else if (!LocationChecker.isLocationEnabled()) {
                ownPlace.setText(R.string.send_observation_enable_gps)

                ownPlace.setRightDrawableRes(R.drawable.settings_active, true)
                ownPlace.setRightActionViewClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        if (SystemActions.openLocationSettings(requireActivity())) {
                            ToastUtil.makeToastResource(hostActivity, R.string.send_observation_pls_enable_gps)
                        } else {
                            showInfo(R.string.unsuccess_process)
                        }
                    }
                })
            } else {
                return true
            }

            // Reached only after one of the three prompt branches. The action label is cleared so
            // the place field shows only the error prompt, and false tells callers not to go on to
            // fill the place.
            ownPlace.clearActionLabel()
            return false
        }
    }

    /**
     * Clears every chooser back to its "select" text and resets the photo box at its current
     * width. Passing true also empties the request, which must already exist because it is
     * dereferenced with !!.
     */
    fun resetForm(resetRequest: Boolean) {
        if (resetRequest) {
            request!!.clearAll()
        }

        // The weather chooser shows the chosen sky icon as a left drawable, so it has to be
        // removed here, unlike the other two choosers.
        currentWeather.clearLeftDrawableWithVisibility(true)
        currentWeather.resetState()
        currentWeather.setTextResAndRefresh(R.string.select, true)

        currentTemperature.resetState()
        currentTemperature.setTextResAndRefresh(R.string.select, true)

        currentWindSpeed.resetState()
        currentWindSpeed.setTextResAndRefresh(R.string.select, true)

        // Passes false so only the height is animated back, leaving the photo box width as it is.
        resetPhotoBox(false)
        loadingView.setStateDelayed(false, R.string.loading)
    }

    /**
     * Click handler for the drop icon; it also restores the box width that a picked image may have
     * narrowed.
     */
    @OnClick(R.id.send_observation_photo_drop)
    fun dropPhoto(view: View?) {
        resetPhotoBox(true)
    }

    /**
     * Returns the photo box to its empty state. It deletes and forgets the picked file, clears the
     * preview and path, and points every part of the box at openCamera. It then cross-fades from
     * the drop icon back to the choose icon and animates the height, and also the width when
     * resetWidth is true, back to the defaults.
     */
    fun resetPhotoBox(resetWidth: Boolean) {
        observationUploadedImage?.delete()
        observationUploadedImage = null
        selectedImage.setImageDrawable(null)
        selectedImagePath = null

        // The same listener goes on all three views so a tap anywhere in the box opens the camera.
        // showSelectedImage replaces these listeners once an image is shown.
        val clickListener = object : View.OnClickListener {
            override fun onClick(p0: View?) {
                openCamera()
            }
        }
        cameraContainer.setOnClickListener(clickListener)
        choosePhoto.setOnClickListener(clickListener)
        selectedImage.setOnClickListener(clickListener)

        // The fade-out hides the view only when the animation ends, and the fade-in below shows
        // its view as soon as the animation starts, so the icon is never invisible while still
        // fading.
        photoDrop.animate().alpha(0f).setDuration(150).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                photoDrop.visibility = View.INVISIBLE
            }
        }).start()

        choosePhoto.animate().alpha(1f).setDuration(150).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator?) {
                choosePhoto.visibility = View.VISIBLE
            }
        }).start()

        // The height always goes back to the dimension resource. The width goes back only on
        // request, and uses the value recorded at the first layout.
        animateCameraSize(resources.getDimensionPixelSize(R.dimen.send_observation_photo_box_height), true)
        if (resetWidth) {
            animateCameraSize(cameraBoxOriginalWidth, false)
        }

        // Touches on the container are forwarded to the choose icon's ripple. Returning false lets
        // the click listener still fire.
        cameraContainer.setOnTouchListener { _, event ->
            ViewUtils.handleRippleTouch(choosePhoto, event)
            false
        }
    }

    /**
     * A change in the nearest-place pairing only refreshes the place field. Passing false skips
     * the permission checks.
     */
    override fun onPair(oldNearestPlaceID: Int?, newNearestPlaceID: Int?, isNew: Boolean) {
        updateOwnPlace(false)
    }

    /**
     * Animates the game panel's height from its current height to the dimension resource (appear)
     * or to 0 (disappear) over 150 ms. The panel is made visible at the start of an appear and
     * invisible at the end of a disappear. animationEnd runs when the animation ends.
     */
    fun animateGameContainer(appear: Boolean, animationEnd: Runnable?) {
        // Cancelling an Android animator still fires its onAnimationEnd, so the earlier call's
        // visibility change and end runnable run before the new animation starts.
        if (lastGameContainerAnim != null) {
            lastGameContainerAnim!!.cancel()
        }

        val gameContainerHeight = resources.getDimensionPixelSize(R.dimen.send_observation_game_conatainer_height)

        // Starting from the live height lets a reversed animation continue smoothly. For example,
        // cancelling at 60 px of a 120 px appear and then disappearing animates from 60 to 0.
        val sizes = intArrayOf(gameContainer.height, if (appear) gameContainerHeight else 0)

        lastGameContainerAnim = ValueAnimator.ofInt(*sizes).apply {
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator?) {
                    if (appear) {
                        gameContainer.visibility = View.VISIBLE
                    }
                }

                override fun onAnimationEnd(animation: Animator?) {
                    if (!appear) {
                        gameContainer.visibility = View.INVISIBLE
                    }
                    animationEnd?.run()
                }
            })
            addUpdateListener { updatedAnimation ->
                val animatedValue = updatedAnimation.animatedValue as Int
                val layoutParams = gameContainer.layoutParams
                layoutParams.height = animatedValue
                gameContainer.layoutParams = layoutParams
            }
            duration = 150
            start()
        }
    }

    /**
     * A null or empty path counts as no image.
     */
    fun hasSelectedImage(): Boolean {
        return selectedImagePath?.isNotEmpty() ?: false
    }

    /**
     * Runs the local checks first, then the connectivity check, then queues the upload. If the
     * queue refuses the submission, a snackbar with a retry action is shown. The result of an
     * accepted submission comes back through onSendObservation and onError2.
     */
    @OnClick(R.id.send_observation_immediately)
    fun sendObservation() {
        if (validateRequest()) {
            if (!NetworkChecker.isConnected()) {
                showWarning(R.string.no_internet_connection)
            } else if (!ObservationUploadQueue.submitObservation(selectedImagePath, request!!)) {
                (showWarning(R.string.try_again)!! as Snackbar).setAction(R.string.try_again, object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        // The snackbar can outlive the fragment, so the retry checks that the
                        // fragment is still attached before using its views again.
                        if (!isAdded) return
                        sendObservation()
                    }
                })
            }
        }
    }

    /**
     * Builds the game terms text from the HTML string resource with the app orange colour. The
     * full flag is passed through unchanged, and createContentView calls this with true once
     * before updateGameTerms uses false.
     */
    fun applyGameTerms(full: Boolean): Spannable? {
        return TextUtil.formatColoredHtmlFromResource(gameTerms,
            R.string.send_observation_avalable_game_terms, R.color.colorAppOrange, full)
    }

    /**
     * Shows the game panel with linked terms when a response exists and reports the game as
     * available; in every other case it hides the panel. endRunnable is handed to the height
     * animation either way.
     */
    fun updateGameTerms(endRunnable: Runnable?) {
        if (gameResponse != null) {
            if (gameResponse!!.isAvailable) {

                // build spannable text
                val spannable = applyGameTerms(false)!!

                // The first clickable part is linked only when the response has a valid about
                // source. aboutType "article_id" opens an article page and "url" opens a custom
                // tab; any other type does nothing on click.
                if (gameResponse!!.hasValidAboutSrc) {
                    TextUtil.applySpanByResource(spannable,
                        R.string.send_observation_avalable_game_terms_clickable_part_01, object : NoUnderlineClickableSpan() {
                        override fun onClick(view: View) {
                            when (gameResponse!!.aboutType) {
                                "article_id" -> {
                                    // An article ID that is null or -1 counts as a bad link, and
                                    // the user gets an info message instead of navigation.
                                    val articleID = gameResponse!!.srcAsInt
                                    if (null != articleID && articleID != -0x1) {
                                        PageManager.dispatchPageInfo(PageType.ARTICLE, articleID)
                                    } else {
                                        showInfo(R.string.send_observation_avalable_game_invalid_link)
                                    }
                                }

                                "url" -> LinkLauncher.openCustomTabFromUrl(hostActivity, gameResponse!!.srcAsLink!!)
                                else -> {
                                }
                            }
                        }
                    })
                }

                // The second clickable part is always linked. It opens the rules URL when there is
                // one and otherwise shows the bad-link message.
                TextUtil.applySpanByResource(spannable,
                    R.string.send_observation_avalable_game_terms_clickable_part_02, object : NoUnderlineClickableSpan() {
                    override fun onClick(view: View) {
                        if (gameResponse!!.hasRulesUrl) {
                            LinkLauncher.openCustomTabFromUrl(hostActivity, gameResponse!!.rulesUrl!!)
                        } else {
                            showInfo(R.string.send_observation_avalable_game_invalid_link)
                        }
                    }
                })

                // Link movement must be enabled, or the clickable spans would not receive taps.
                TextUtil.enableLinkMovement(gameTerms)
                TextUtil.setSpannableText(gameTerms, spannable)

                // The blink draws attention only when the panel is being newly revealed. The
                // delayed clear stops it after 1500 ms even though the animation resource may
                // repeat.
                if (gameContainer.visibility != View.VISIBLE) {

                    val animation = AnimationUtils.loadAnimation(context, R.anim.blink)
                    animation.duration = 500
                    gameContainer.postDelayed(object : Runnable {
                        override fun run() {
                            gameContainer.clearAnimation()
                        }
                    }, 1500)
                    gameContainer.startAnimation(animation)
                }

                // appear
                animateGameContainer(true, endRunnable)
                // Returns here so the disappear path below is skipped.
                return
            }
        }

        // disappear
        animateGameContainer(false, endRunnable)
        // Also stops any blink still running from an earlier appear.
        gameContainer.clearAnimation()
    }

    /**
     * Stores the response even when the fragment is detached, so the next view can show it. UI
     * work happens only while attached.
     */
    override fun onObservationGame(result: ResultStatus, response: ObservationGameResponse?) {

        // Captured before the overwrite so that the first non-null response can be told apart from
        // later ones.
        val hadResponse = (gameResponse != null)
        gameResponse = response
        if (!isAdded) return

        // Only the first arrival of a response scrolls back to the top, and it does so after the
        // appear animation so the new panel is seen. Later refreshes update the panel without
        // scrolling.
        updateGameTerms(if (!hadResponse && gameResponse != null) Runnable { scrollView.scrollToTopWhenIdle(1500) } else null)
    }

    /**
     * True only when all three choosers have a value. sendObservation uses validateRequest
     * instead, which requires just the place and the sky.
     */
    fun isFormValid(): Boolean {
        if (!currentWeather.hasSelectedValue()) return false
        if (!currentTemperature.hasSelectedValue()) return false
        if (!currentWindSpeed.hasSelectedValue()) return false
        return true
    }

    /**
     * Checks the request in a fixed order and stops at the first failure: the place, then the sky,
     * then the game photo rule, then device location. Each failure marks the matching field or
     * shows an info message. The enter-game flag is written into the request as a side effect of a
     * check that passes.
     */
    fun validateRequest(): Boolean {
        if (request != null) {

            if (!request!!.hasCityID()) {
                ownPlace.setErrorTextRes(R.string.send_observation_required_place)
                return false
            }

            if (!request!!.hasSkyIcon()) {
                currentWeather.setErrorTextRes(R.string.send_observation_required_sky)
                return false
            }

            // Any non-null game response makes the checkbox count here, whatever its availability.
            // A checked box without a photo blocks sending.
            if (gameResponse != null) {
                if (gameCheck.isChecked && !hasSelectedImage()) {
                    showInfo(R.string.send_observation_avalable_game_missing_photo)
                    return false
                }

                request!!.setEnterGame(gameCheck.isChecked)
            } else {
                request!!.setEnterGame(false)
            }

            // This is tested after the game flag is written, so a failure here still leaves that
            // flag set in the request.
            if (!LocationChecker.isLocationEnabled()) {
                showInfo(R.string.send_observation_disabled_gps)
                return false
            }
        } else {
            showInfo(R.string.error_unexpected)
            return false
        }

        return true
    }

    /**
     * Previews a picked image and switches the photo box into selected mode. The extension test is
     * case sensitive; for example, "a.jpg" passes but "a.JPG" is rejected with an info message.
     */
    fun showSelectedImage(path: String) {
        if (!path.endsWith(".png") && !path.endsWith(".jpg") && !path.endsWith(".jpeg")) {
            showInfo(R.string.image_picker_selected_pick_only_image)
            return
        }

        // The 500 ms delay and the attach check mean that the path is recorded, and
        // hasSelectedImage turns true, only if the fragment is still attached when the delay ends.
        cameraContainer.postDelayed(object : Runnable {
            override fun run() {
                if (!isAdded) return

                // Taps on the box no longer open the camera; from now on only the preview's own
                // listener reacts.
                cameraContainer.setOnClickListener(null)
                cameraContainer.isClickable = false

                choosePhoto.animate().alpha(0f).setDuration(150).setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator?) {
                        choosePhoto.visibility = View.INVISIBLE
                    }
                }).start()

                photoDrop.animate().alpha(1f).setDuration(150).setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator?) {
                        photoDrop.visibility = View.VISIBLE
                    }
                }).start()

                // Glide loads the file as a bitmap into a custom target so this code can size the
                // box to the image itself.
                com.bumptech.glide.Glide.with(selectedImage).applyDefaultRequestOptions(GlideModuleImpl.defaultOptions).asBitmap().load(path).into(object : com.bumptech.glide.request.target.CustomTarget<Bitmap>() {
                    override fun onLoadCleared(drawable: Drawable?) {}

                    override fun onResourceReady(resource: Bitmap, glideAnimation: com.bumptech.glide.request.transition.Transition<in Bitmap>?) {
                        val originalWidth = resource.width
                        val originalHeight = resource.height

                        // Scales down to the recorded box width while keeping the aspect ratio.
                        // For example, a 4000x3000 image in a 1000 px box becomes 1000x750. An
                        // 800x600 image stays 800x600, because narrower images are not enlarged.
                        val finalWidth = if (originalWidth > cameraBoxOriginalWidth) cameraBoxOriginalWidth else originalWidth
                        val newHeight = (originalHeight * (finalWidth / originalWidth.toDouble())).toInt()
                        val scaledBitmap = Bitmap.createScaledBitmap(resource, finalWidth, newHeight, false)
                        animateCameraSize(finalWidth, false)
                        animateCameraSize(newHeight, true)

                        selectedImage.setImageBitmap(scaledBitmap)
                    }
                })

                // Tapping the preview opens it in the gallery screen as a single
                // untitled-description image, using the local path as its URL.
                selectedImage.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // show selected image in gallery view
                        val singleImage = SingleGalleryImage.newBuilder()
                            .withTitle(v.resources.getString(R.string.send_observation_selected_photo))
                            .withDescription(null)
                            .withUrl(path)
                            .withThumbnailUrl(null)
                            .build()
                        GalleryActivity.startForImage(v.context, singleImage)
                    }
                })
                // Recorded last, inside the delayed block, so the form counts a photo only once
                // its preview is set up.
                selectedImagePath = path
            }
        }, 500)
    }

    /**
     * On success it shows the success text, then empties both the form and the request, then
     * navigates to the observations page. On error only the loading view reports it, after a 500
     * ms delay. Other statuses change nothing.
     */
    override fun onSendObservation(result: ResultStatus, response: SendObservationResponse?) {
        if (ResultStatus.SUCCESS == result) {
            loadingView.setTextResAndState(R.string.send_observation_api_success, false)
            showWarning(R.string.send_observation_api_success)
            resetForm(true)
            PageManager.dispatchPageNoArgs(PageType.OBSERVATIONS)
        } else if (ResultStatus.ERROR == result) {
            loadingView.setTextResAndStateDelayed(R.string.send_observation_api_error, false, 500)
        }
    }

    /**
     * A non-null location copies its latitude and longitude into the request; a null location
     * leaves the stored position as it is.
     */
    override fun onLocationChanged(location: Location?, init: Boolean, callId: Int?) {
        if (location != null) {
            request!!.setLatitude(location.latitude)
            request!!.setLongitude(location.longitude)
        }
    }

    /**
     * Updates the loading view for intermediate states of the observation and image uploads. For
     * the send call, state 2 shows the in-progress text with the loader on, and state 5 shows the
     * retry text and turns the loader off after 400 ms. The image upload handles states 1, 2 and 5
     * in the same way. Other states and endpoints are ignored.
     */
    override fun onError2(apiType: ApiEndpoint?, state: Int, payload: Array<Any?>?) {
        if (ApiEndpoint.SEND_OBSERVATION == apiType) {
            when (state) {
                2 -> loadingView.setTextResAndState(R.string.send_observation_api_in_progress, true)
                5 -> loadingView.setTextResAndStateDelayed(R.string.try_again, false, 400)
            }
        } else if (ApiEndpoint.TEMPORARY_IMAGE == apiType) {
            when (state) {
                1 -> loadingView.setTextResAndState(R.string.send_observation_image_uploading_started, true)
                2 -> loadingView.setTextResAndState(R.string.send_observation_image_uploading_in_progress, true)
                5 -> loadingView.setTextResAndState(R.string.try_again, false)
            }
        }
    }

    /**
     * Fills the place field and the request's city ID from the nearest known place. When
     * tryRequestPermission is true, a failed permission check stops here and leaves the prompt
     * that checkLocationPermission set.
     */
    fun updateOwnPlace(tryRequestPermission: Boolean) {
        // The nearest place is read on this thread through a blocking Realm call before any
        // permission check runs.
        val nearestPlace = PlaceManager.runWithRealmBlocking { placeManager, realm ->
            placeManager.getNearestPlace(realm, false)
        }

        if (tryRequestPermission) {
            if (!checkLocationPermission()) return
        }

        // With no nearby place, the city ID is cleared, which makes validateRequest fail, and a
        // refresh icon is offered that runs refreshLocation with the spinner showing.
        if (nearestPlace == null) {
            request!!.setCityID(null)
            ownPlace.setTextResAndRefresh(R.string.not_found_nearby_place, true)

            ownPlace.clearRightDrawableWithVisibility(true)
            ownPlace.setRightDrawableRes(R.drawable.refresh, true)
            ownPlace.setRightActionViewClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    refreshLayout.isRefreshing = true
                    refreshLocation()
                }
            })
            ownPlace.clearActionLabel()
            return
        }

        // A found place sets the city ID and name, removes the right-hand action and shows the
        // own-position label in its place.
        request!!.setCityID(nearestPlace.id)
        ownPlace.setTextAndRefresh(nearestPlace.name, true)

        ownPlace.clearRightDrawableWithVisibility(true)
        ownPlace.setRightActionViewClickListener(null)
        ownPlace.setActionLabelWithIconRes(R.string.send_observation_by_own_position,
            R.drawable.default_map_pin, R.color.colorAppIconDark)
    }

    /**
     * Every location outcome re-runs updateOwnPlace with checks, so the place field reflects the
     * new permission state. The camera opens only when the grant came from this screen's camera
     * request code.
     */
    override fun onPermissionGranted(permission: String, requestCode: Int) {
        when (permission) {
            ACCESS_FINE_LOCATION -> updateOwnPlace(true)
            CAMERA -> if (RC_PERMISSIONS_SEND_OBSERVATION_CAMERA == requestCode) {
                openCamera()
            }
        }
    }

    /**
     * The info message is shown for a denial of any permission, not just location.
     */
    override fun onPermissionDenied(permission: String, requestCode: Int) {
        when (permission) {
            ACCESS_FINE_LOCATION -> updateOwnPlace(true)
        }

        showInfo(R.string.send_observation_denied_permissions)
    }

    /**
     * For a permanent camera denial the app settings page opens directly, because the system
     * dialog can no longer be shown.
     */
    override fun onPermissionPermanentlyDenied(permission: String, requestCode: Int) {
        when (permission) {
            ACCESS_FINE_LOCATION -> updateOwnPlace(true)
            CAMERA -> {
                showInfo(R.string.send_observation_disable_to_ask_permissions)
                if (SystemActions.openAppSettings(requireActivity())) {
                    ToastUtil.makeToastResource(requireActivity(), R.string.send_observation_pls_enable_camera_permission)
                } else {
                    showInfo(R.string.unsuccess_process)
                }
            }
        }
    }

    /**
     * Runs on pull-to-refresh and from the refresh icon. It stops the spinner after a randomised
     * delay that depends on whether a last location exists and whether the permission check
     * passes. It always forces a new fetch of the game info.
     */
    fun refreshLocation() {
        val lastLocation = LocationProvider.lastLocation
        if (lastLocation != null) {
            showWarning(R.string.send_observation_location_refresh_required)
            refreshLayout.setRefreshingDelayed(false, RandomUtils.randomWithOffset(2500, 1250))
        } else {
            if (checkLocationPermission()) {
                refreshLayout.setRefreshingDelayed(false, RandomUtils.randomWithOffset(1000, 250))
            } else {
                showInfo(R.string.send_observation_location_refresh_error)
                refreshLayout.setRefreshingDelayed(false, RandomUtils.randomWithOffset(1500, 500))
            }
        }

        // Forcing the fetch here means a refresh re-fetches the game info even when a response is
        // already held.
        fetchObservationGames(true)
    }

    /**
     * Reports the temporary image upload. Success updates the loader and shows a message right
     * away. An error shows its text after 500 ms, and only if still attached, then stops the
     * loader 500 ms later.
     */
    override fun onTemporaryImage(requestID: String, status: ResultStatus, tiResponse: TemporaryImageResponse?) {
        when (status) {
            ResultStatus.SUCCESS -> {
                loadingView.setTextResAndState(R.string.send_observation_image_uploading_success, false)
                showWarning(R.string.send_observation_image_uploading_success)
            }

            ResultStatus.ERROR -> loadingView.postDelayed(object : Runnable {
                override fun run() {
                    if (!isAdded) return

                    loadingView.setText(R.string.send_observation_image_uploading_error)
                    loadingView.setStateDelayed(false, 500)
                }
            }, 500)

            else -> {
            }
        }
    }

    /**
     * Opens the camera through EasyImage when permission is held. Otherwise it shows the rationale
     * with this screen's camera request code, and onPermissionGranted reopens the camera once
     * permission is given.
     */
    fun openCamera() {
        if (PermissionProvider.hasPermission(CAMERA)) {
            easyImage.openCameraForImage(this)
        } else {
            PermissionProvider.showRationale(hostActivity, CAMERA, RC_PERMISSIONS_SEND_OBSERVATION_CAMERA)
        }
    }

    /**
     * A false toggle drops the stored position from the request and re-runs the permission checks,
     * which may turn the place field back into a prompt.
     */
    override fun onToggle(enabled: Boolean) {
        if (!enabled) {
            request!!.resetLocation()
            checkLocationPermission()
        }
    }

    /**
     * EasyImage reads the camera result. Errors and cancels are ignored, so the photo box stays as
     * it was.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        easyImage.handleActivityResult(requestCode, resultCode, data, hostActivity, object : EasyImage.Callbacks {
            override fun onImagePickerError(e: Throwable?, source: MediaSource) {
            }

            override fun onCanceled(source: MediaSource) {
            }

            override fun onMediaFilesPicked(imageFiles: Array<MediaFile>, source: MediaSource) {
                // Only the first file is used, which matches the single-pick builder setting.
                val observationFile = imageFiles.first().file
                observationUploadedImage = observationFile
                showSelectedImage(observationFile.path)
            }
        })
    }

    /**
     * Inflates the layout, restores or creates the request, fills in the user and last known
     * location, sets the loading state from any calls still running, and records the box width
     * after layout. A fresh start resets the form, while a restored request drives the choosers
     * and photo box back to its values.
     */
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?, args: Bundle?): View? {

        val view = inflateView(R.layout.fragment_send_observation, container!!)
        super.createContentView(inflater, container, savedInstanceState, args)

        // The saved request is read only when the state flag for the same key says it was stored;
        // saveState writes it under that key.
        if (savedInstanceState != null && getStateBoolean(savedInstanceState, BUNDLE_SAVED_REQUEST_STATE)) {
            request = getBundleValue<Any?>(savedInstanceState, BUNDLE_SAVED_REQUEST_STATE)!! as SendObservationRequest
        }
        // Decided before a fresh request is created below, so it is true only for a restored
        // request.
        val hasStatePreserved = request != null

        val userInfo = UserManager.currentUser

        // A missing user does not stop the screen from building; the request simply gets a null
        // user ID.
        if (userInfo == null) {
            ThreadUtils.postSafely({
                if (!isAdded) {
                    showInfo(R.string.missing_logged_in_user)
                }
            })
        }

        if (request == null) request = SendObservationRequest()
        request!!.setUserID(userInfo?.userID)

        // Seeds the request with the last known position so a location is present before any new
        // location update arrives.
        val lastLocation = LocationProvider.lastLocation
        if (lastLocation != null) {
            onLocationChanged(lastLocation, true, null)
        }

        // An image upload still in progress takes priority over a send in progress for the loading
        // text. With neither running, the loader is off.
        if (LegacyApiRequests.getInstance().requestRegistry.hasCalls(ApiEndpoint.TEMPORARY_IMAGE)) {
            loadingView.setTextResAndState(R.string.send_observation_image_uploading_in_progress_yet, true)
        } else if (LegacyApiRequests.getInstance().requestRegistry.hasCalls(ApiEndpoint.SEND_OBSERVATION)) {
            loadingView.setTextResAndState(R.string.send_observation_api_in_progress_yet, true)
        } else {
            loadingView.setTextResAndState(R.string.loading_v2, false)
        }

        // The listener removes itself, so the width is recorded only once, at the first layout,
        // before any image can narrow the box.
        cameraContainer.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                cameraContainer.viewTreeObserver.removeOnGlobalLayoutListener(this)
                cameraBoxOriginalWidth = cameraContainer.width
            }
        })

        // Run after the views are bound, so the terms text and panel state match the current
        // gameResponse even before a new fetch returns.
        applyGameTerms(true)
        updateGameTerms(null)

        // A fresh request means there is nothing to restore; both the choosers and the photo box
        // go back to their defaults.
        if (!hasStatePreserved) {
            resetForm(false)
            resetPhotoBox(false)
            return view
        }

        // A request can report a sky icon yet have no matching enum value; that case also resets
        // the chooser.
        if (request!!.hasSkyIcon()) {
            val skyEnum = request!!.skyIconEnum
            if (skyEnum == null) {
                currentWeather.resetState()
            } else {
                currentWeather.setSelected(skyEnum)
            }
        } else {
            currentWeather.resetState()
        }

        if (request!!.hasTemperature()) {
            currentTemperature.setSelected(request!!.temperature)
        } else {
            currentTemperature.resetState()
        }

        // A wind value that is present re-selects the chooser, and a null one resets it.
        val windValue = request!!.windVelocityMap
        if (windValue != null) {
            currentWindSpeed.setSelected(windValue)
        } else {
            currentWindSpeed.resetState()
        }

        // Uses whatever path the field still holds. The path is not part of the saved state, so
        // only a surviving fragment instance keeps its preview.
        if (hasSelectedImage()) {
            showSelectedImage(selectedImagePath!!)
        } else {
            resetPhotoBox(false)
        }

        return view
    }

    /**
     * Sets up the refresh gesture and the three choosers, meaning their items, row binding and the
     * selection callbacks that write into request, and then builds EasyImage. The choosers only
     * work once this has run.
     */
    override fun onContentInflated(rootView: ViewGroup?, container: ViewGroup?) {
        super.onContentInflated(rootView, container)

        // Assigns animated holders to the send and choose controls by their IDs.
        ViewAnimUtil.animateHolderIds(this, R.id.send_observation_immediately, R.id.send_observation_choose)

        refreshLayout.setColorSchemeColors(getAccentColor(), getPrimaryColor())
        refreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                refreshLocation()
            }
        })

        currentWeather.attachLifecycleOwner(this)
        currentWeather.setSelectedBackgroundColorRes(R.color.colorWindowBackgroundDark)
        // Every SkyIcon value becomes a row.
        currentWeather.setItemsAsArray(SkyIcon.values())
        currentWeather.setRowTextViewID(R.id.sky_selector_title)
        currentWeather.setRowLayoutRes(R.layout.row_selector_sky)

        // sky icons depend on the current hour of the day
        val hourOfDay = GregorianCalendar.getInstance().get(Calendar.HOUR_OF_DAY)
        // The hour is read once here, so the icons and the chosen drawable keep that hour for as
        // long as this view exists.
        currentWeather.setBindViewCallback(object : ChooserAppText.BindViewCallback<SkyIcon> {
            override fun onBindView(position: Int, rowView: View, item: SkyIcon) {
                (rowView.findViewById<View>(R.id.sky_selector_icon) as ImageView).setImageResource(item.getIconResForHour(hourOfDay))
            }
        })
        // A sky choice sets the request's sky icon and also shows the icon for the captured hour
        // as the field's left drawable.
        currentWeather.setSelectedCallback(object : ChooserAppText.SelectedCallback<SkyIcon> {
            override fun onSelected(position: Int, item: SkyIcon) {
                request!!.setSkyIcon(item)
                currentWeather.setLeftDrawableInternal(item.getDrawableForHour(hourOfDay), true)
            }
        })

        currentTemperature.attachLifecycleOwner(this)
        currentTemperature.setSelectedBackgroundColorRes(R.color.colorWindowBackgroundDark)
        // The temperature list is built from the range -25 to 45.
        currentTemperature.setItems(NumberUtils.createRange(-25, 45))
        currentTemperature.setPendingItem(0, false)
        // The popup is fixed at 300 dp converted to pixels, so the long temperature list scrolls
        // rather than filling the screen.
        currentTemperature.setListPopupHeightRaw(DensityUtil.toPixelsInt(300).toFloat())
        // A temperature choice is stored in the request and shown with a degree sign, for example
        // 12 becomes "12°".
        currentTemperature.setSelectedCallback(object : ChooserAppText.SelectedCallback<Int> {
            override fun onSelected(position: Int, item: Int) {
                request!!.setTemperature(item)
                currentTemperature.setTextAndRefresh(item.toString() + "°", true)
            }
        })
        currentTemperature.setBindViewCallback(object : ChooserAppText.TextViewBindCallback<Int> {
            override fun onBindTextView(position: Int, textView: MaterialTextView, item: Int) {
                textView.text = "$item°"
            }
        })
        currentTemperature.setItemHeightInPx(ViewGroup.LayoutParams.WRAP_CONTENT)
        currentTemperature.setItemContainerPadding(DensityUtil.toPixelsInt(15), DensityUtil.toPixelsInt(10),
            DensityUtil.toPixelsInt(15), DensityUtil.toPixelsInt(10))

        currentWindSpeed.attachLifecycleOwner(this)
        currentWindSpeed.setSelectedBackgroundColorRes(R.color.colorWindowBackgroundDark)
        currentWindSpeed.setItemsAsArray(WindVelocity.values())
        currentWindSpeed.setListPopupHeightInPx(ViewGroup.LayoutParams.WRAP_CONTENT.toFloat())
        // The request stores the wind level's API value, not the enum itself.
        currentWindSpeed.setSelectedCallback(object : ChooserAppText.SelectedCallback<WindVelocity> {
            override fun onSelected(position: Int, item: WindVelocity) {
                request!!.setWindVelocity(item.getApiValue())
            }
        })
        currentWindSpeed.setItemHeightInPx(ViewGroup.LayoutParams.WRAP_CONTENT)
        currentWindSpeed.setItemContainerPadding(DensityUtil.toPixelsInt(15), DensityUtil.toPixelsInt(10),
            DensityUtil.toPixelsInt(15), DensityUtil.toPixelsInt(10))

        // Built last in this method; openCamera and onActivityResult depend on it.
        easyImage = EasyImage.Builder(context).setCopyImagesToPublicGalleryFolder(false).allowMultiple(false).build()
    }

    /**
     * Serialises the current request under the key that createContentView reads back. If there is
     * no request, nothing is stored.
     */
    override fun saveState(outState: Bundle, identifier: Bundle) {
        if (request != null) {
            outState!!.putSerializable(BUNDLE_SAVED_REQUEST_STATE, request!!)
        }
    }

    /**
     * Switches the status bar to dark icons each time the screen resumes.
     */
    override fun onResume() {
        super.onResume()

        WindowInsetsControllerCompat(hostActivity.window, view!!).isAppearanceLightStatusBars = true
    }

    /**
     * Registers for API callbacks and the place, location, GPS and permission observables. It then
     * loads the game info if none is held and refreshes the place field with the permission
     * checks.
     */
    override fun onStart() {
        super.onStart()

        LegacyApiRequests.getInstance().addItem(this)

        ObservableHandler.register(PlaceManager, this)
        ObservableHandler.register(LocationProvider, this)
        ObservableHandler.register(GpsProviderReceiver, this)
        ObservableHandler.register(PermissionProvider, this)

        fetchObservationGames(false)
        updateOwnPlace(true)
    }

    /**
     * Only three observables are dropped here. PermissionProvider and the API registry stay
     * registered until onDestroy, so their callbacks can still reach a stopped fragment.
     */
    override fun onStop() {
        ObservableHandler.unregister(GpsProviderReceiver, this)
        ObservableHandler.unregister(LocationProvider, this)
        ObservableHandler.unregister(PlaceManager, this)

        super.onStop()
    }

    /**
     * Removes the two registrations that onStop leaves in place.
     */
    override fun onDestroy() {
        ObservableHandler.unregister(PermissionProvider, this)
        LegacyApiRequests.getInstance().removeItem(this)

        super.onDestroy()
    }

    /**
     * Lets PageManager create this page and decide whether it may open.
     */
    companion object : PageManager.Binder<SendObservationFragment> {

        private const val BUNDLE_SAVED_REQUEST_STATE = "BUNDLE_SAVED_REQUEST_STATE"
        /**
         * Request codes passed to the permission rationale, so the permission callbacks can tell
         * this screen's camera request apart.
         */
        private const val RC_PERMISSIONS_SEND_OBSERVATION_ACCESS_FINE_LOCATION = 601
        private const val RC_PERMISSIONS_SEND_OBSERVATION_CAMERA = 603

        /**
         * Ignores the page arguments and always returns a new fragment.
         */
        @JvmStatic
        @Keep
        override fun newInstance(array: Array<out Any>): SendObservationFragment {
            return SendObservationFragment()
        }

        /**
         * Without a user this returns a transaction to the login page that carries
         * SEND_OBSERVATION as its argument; with a user it returns null.
         */
        @JvmStatic
        @Keep
        override fun enableToStart(): PageManager.PageTransaction? {
            return if (!UserManager.hasUser()) {
                PageManager.PageTransaction(PageType.LOGIN, *arrayOf<Any>(PageType.SEND_OBSERVATION))
            } else {
                null
            }
        }
    }
}
