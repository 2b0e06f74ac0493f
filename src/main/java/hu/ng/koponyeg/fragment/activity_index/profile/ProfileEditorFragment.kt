/*
 * Lets the signed-in user edit the profile, delete the account or log out. createContentView fills
 * the form and a preloaded UserModifyRequest from the cached user. onContentInflated wires the
 * year chooser, the town search and their selection callbacks, which write straight into that
 * request. saveAll validates the form and then sends the request. onUserInfo tells save and
 * pull-to-refresh results apart by request code and always stops the refresh spinner.
 */
package hu.ng.koponyeg.fragment.activity_index.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup

import androidx.annotation.Keep
import androidx.appcompat.widget.AppCompatCheckBox

import butterknife.BindView
import butterknife.OnClick

import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView

import hu.ng.koponyeg.R
import hu.ng.koponyeg.dialog._base.AppAlertDialog
import hu.ng.koponyeg.modul.page.PageManager
import hu.ng.koponyeg.services.api.koponyeg.request.UserModifyRequest
import hu.ng.koponyeg.services.api.koponyeg.response.items.user.attributes.UserInfoAttributes
import hu.ng.koponyeg.view.app.form.AppText
import hu.ng.koponyeg.view.app.form.ChooserAppText
import hu.ng.koponyeg.view.app.form.SearchAppText
import hu.ng.koponyeg.view.other.swiperefresh.BaseSwipeRefreshLayout

import app.ui.page.base.ToolbarPageFragment
import app.model2.UserInfo
import app.model.place.Town
import app.model.PageType
import app.checker.place.PlaceManager
import app.checker.place.UserManager
import app.inner.message.InnerMessageModul
import app.inner.message.model.StringMessage
import app.api.types.LegacyApiRequests
import app.api.types.ApiEndpoint
import app.api.types.ResultStatus
import app.api.callback.UserInfoCallback
import app.platform.NetworkChecker
import app.util2.NumberUtils
import app.bottombar.factory.ViewAnimUtil
import app.bottombar.factory.TextUtil
import app.platform2.DensityUtil

import java.util.Calendar
import java.util.GregorianCalendar

/**
 * Profile editing page. The form is filled from UserManager.currentUser and edits are collected into
 * a UserModifyRequest. Request results arrive through onUserInfo while the fragment is subscribed,
 * from onStart until onDestroy.
 */
class ProfileEditorFragment : ToolbarPageFragment(), UserInfoCallback {

    @BindView(R.id.base_swipe_refresh_layout)
    lateinit var refreshLayout: BaseSwipeRefreshLayout

    @BindView(R.id.profile_edit_form_email)
    lateinit var formEmail: AppText

    @BindView(R.id.profile_edit_form_username)
    lateinit var formUserName: AppText

    @BindView(R.id.profile_edit_form_place_selector)
    lateinit var formPlaceField: SearchAppText<Town>

    @BindView(R.id.profile_edit_form_change_password)
    lateinit var changePassword: MaterialCardView

    @BindView(R.id.profile_edit_form_birth_selector)
    lateinit var birthSelector: ChooserAppText<Int>

    @BindView(R.id.profile_edit_form_gender_radio_group)
    lateinit var genderRadioGroup: RadioGroup

    @BindView(R.id.profile_edit_form_newsletter)
    lateinit var newsLetter: AppCompatCheckBox

    /**
     * Assigned only in createContentView when a current user exists; the selection callbacks,
     * validateForm and saveAll all write into this one instance.
     */
    private lateinit var request: UserModifyRequest

    /**
     * Checks fields in a fixed order and returns at the first failure, so only one error shows at
     * a time, and each field that passes is cleared. Example: a valid email with an empty username
     * clears the email error, marks the username and returns false.
     */
    private fun validateForm() : Boolean {
        if(!formEmail.hasText()){
            formEmail.setErrorTextRes(R.string.required_field)
            return false
        }
        else {
            formEmail.clearError()
        }

        if(!formUserName.hasText()) {
            formUserName.setErrorTextRes(R.string.required_field)
            return false
        }
        else {
            formUserName.clearError()
        }

        if(!birthSelector.hasText()){
            birthSelector.setErrorTextRes(R.string.required_field)
            return false
        }
        else{
            birthSelector.clearError()
        }

        if(!this.birthSelector.isTextNumeric){
            birthSelector.setErrorTextRes(R.string.field_accept_only_number)
            return false
        }
        else{
            // The !! relies on isTextNumeric having just passed. A typed 1899 is below
            // MIN_BIRTH_YEAR and is rejected with year_out_of_range.
            if(!NumberUtils.isInRange(this.birthSelector.textIntegerValue!!, MIN_BIRTH_YEAR, MAX_BIRTH_YEAR)){
                birthSelector.setErrorTextRes(R.string.year_out_of_range)
                return false
            }
        }

        // Validation also writes gender into the request (male 1, female 2, none 0); saveAll sets
        // it again through getGenderValue with the same mapping.
        when (genderRadioGroup.checkedRadioButtonId) {
            R.id.profile_edit_form_gender_male -> this.request.gender = 1
            R.id.profile_edit_form_gender_female -> this.request.gender = 2
            else -> this.request.gender = 0
        }

        val selectedPlaceText = this.formPlaceField.text
        // A dash counts as no selection, the same as null or empty text.
        if((selectedPlaceText == null) || (selectedPlaceText == "") || (selectedPlaceText == "-")){
            this.formPlaceField.setErrorTextRes(R.string.required_field)
            return false
        }

        // Text alone is not enough: the request needs a place id, set either by createRequest from
        // the user or by the town selection callback, and -1 is rejected separately.
        if(!this.request.hasPlaceID()){
            showInfo(R.string.error_missing_place_id)
            return false
        }
        else if(this.request.placeID == -1){
            showInfo(R.string.error_invalid_place_id)
            return false
        }

        return true
    }

    @OnClick
    fun changePassword(){
        PageManager.dispatchPageNoArgs(PageType.PROFILE_CHANGE_PASSWORD)
    }

    /**
     * Runs validation first, then copies the form values over what createRequest preloaded. If no
     * town is selected, the placeID already in the request is kept.
     */
    @OnClick
    fun saveAll(){
        if(validateForm()){
            // The year comes from the chooser's selected value, not from the typed text that
            // validateForm checked.
            this.request.yearOfBirth = this.birthSelector.getSelectedValue()
            this.request.userName = this.formUserName.text
            this.request.gender = this.getGenderValue()
            // If no town is selected, the placeID from createRequest or an earlier selection stays
            // in the request.
            if(this.formPlaceField.hasSelectedValue()) this.request.placeID = this.formPlaceField.getSelectedValue()!!.id
            this.request.subscribedToNewsletter = this.newsLetter.isChecked
            // onUserInfo reports this only when the type is 2 and the answer code is
            // SAVE_REQUEST_CODE.
            LegacyApiRequests.getInstance().modifyUser(this.request, SAVE_REQUEST_CODE).execute()
        }
    }

    override fun isEnabled2(): Boolean {
        // True only when both the town search and the year chooser report enabled.
        return formPlaceField.isEnabled2() && birthSelector.isEnabled2()
    }

    @OnClick
    fun deleteUser(){
        // The buttons are swapped: positive is "no" and does nothing, negative is "yes" and runs
        // the deletion. The dialog cannot be cancelled, so the user must press one of them.
        AppAlertDialog.newBuilder()
            .setTitle(R.string.user_delete_accout_dialog_title)
            .setMessage(R.string.user_delete_accout_dialog_message)
            .setPositive(R.string.no)
            .setNegative(R.string.yes)
            .setCancelable2(false)
            .setCallback(object: AppAlertDialog.Callback{
                override fun onPositiveClicked(dialog: AppAlertDialog) {
                }

                override fun onNegativeClicked(dialog: AppAlertDialog) {
                    // Returning before dismiss keeps the dialog open after the offline warning.
                    if(!NetworkChecker.isConnected()){
                        showWarning(R.string.no_internet_connection)
                        return
                    }

                    // With no user, only a local forced logout runs (flag true here, false in
                    // logout) and no server request is sent.
                    if(!UserManager.hasUser()){
                        InnerMessageModul.post(StringMessage(R.string.missing_logged_in_user))
                        UserManager.dispatchForceLogoutAtLocalOnly(true)
                    }
                    else {
                        val requests = LegacyApiRequests.getInstance()
                        // A new DeleteUserCallback is registered before the request runs, so it is
                        // already listening when the result arrives.
                        requests.addItem(DeleteUserCallback(requests))
                        LegacyApiRequests.getInstance().deleteUser2().execute()
                    }
                    dialog.dismiss()
                }

            })
            .show(this)
    }

    @OnClick
    fun logout(){
        // Same swapped yes/no layout as deleteUser, but this dialog auto-cancels on click.
        AppAlertDialog.newBuilder()
            .setTitle(R.string.user_logout_dialog_title)
            .setMessage(R.string.user_logout_dialog_message)
            .setPositive(R.string.no)
            .setNegative(R.string.yes)
            .setAutoCancelOnClick(true)
            .setCallback(object: AppAlertDialog.Callback{
                override fun onPositiveClicked(dialog: AppAlertDialog) {
                }

                override fun onNegativeClicked(dialog: AppAlertDialog) {
                    // Offline, the method returns before dismiss, so the dialog stays open.
                    if(!NetworkChecker.isConnected()){
                        showWarning(R.string.no_internet_connection)
                        return
                    }

                    val user = UserManager.currentUser

                    // If the cached user is gone, the session is cleared only locally; otherwise
                    // the server logout is sent for that userID.
                    if(user == null){
                        InnerMessageModul.post(StringMessage(R.string.missing_logged_in_user))
                        UserManager.dispatchForceLogoutAtLocalOnly(false)
                    }
                    else{
                        LegacyApiRequests.getInstance().logout2(user.userID).execute()
                    }

                    dialog.dismiss()
                }

            })
            .show(this)
    }

    private fun getGenderValue() :Int {
        // Same mapping as the one inside validateForm: male 1, female 2, anything else 0.
        return when(this.genderRadioGroup.checkedRadioButtonId){
            R.id.profile_edit_form_gender_male -> 1
            R.id.profile_edit_form_gender_female -> 2

            else -> 0
        }
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        ownBundle: Bundle?,
        mainBundle: Bundle?
    ): View? {
        // Inflates first and calls super afterwards; the bound fields are then used below.
        val rootView: View? = inflateView(R.layout.fragment_settings_profile_editor, container)
        super.createContentView(inflater, container, ownBundle, mainBundle)

        // The fetch runs in the background, but the form is filled at once from the cached
        // currentUser. FETCH_REQUEST_CODE matches neither branch in onUserInfo, so its result only
        // stops the refresh spinner.
        if(NetworkChecker.isConnected()) {
            LegacyApiRequests.getInstance().getUserMe(FETCH_REQUEST_CODE).execute()
        }
        val user = UserManager.currentUser

        if (user == null) {
            showWarning(R.string.missing_logged_in_user)
            // With no user, request stays unassigned, the form stays empty and the page goes back
            // after 1500 ms.
            goBack(delay = 1500)
        } else {
            this.request = createRequest(user)
            // Missing email or username is shown as a dash.
            this.formEmail.setText(if (user.hasEmail()) user.email else "-")
            this.formUserName.setText(if (user.hasUsername()) user.username else "-")
            // The !! is guarded by hasSubscribedToNewsletter; without that value the box is
            // unchecked.
            this.newsLetter.isChecked = if (user.hasSubscribedToNewsletter()) user.subscribedToNewsletter!! else false

            val selectedPlace = if (user.hasPlaceID()) {
                // A blocking place lookup by id; a found town becomes the selected item, otherwise
                // the search filter is reset.
                PlaceManager.runWithRealmBlocking { placeManager, realm ->
                    placeManager.findPlaceById(
                        realm,
                        user.placeID,
                        null,
                        false
                    )
                }
            }
            else null

            if(selectedPlace != null) this.formPlaceField.setSelectedItem(selectedPlace)
            else this.formPlaceField.resetFilter()
            this.formPlaceField.setFilterIfQueryEmpty(true)

            // Only a non-null year preselects the chooser; otherwise it keeps the setup from
            // onContentInflated, where DEFAULT_BIRTH_YEAR is the pending item.
            if(user.yearOfBirth != null) this.birthSelector.setSelected(user.yearOfBirth)

            // Maps the stored code back to a button, the reverse of getGenderValue: 2 female, 1
            // male, anything else clears the group.
            when(user.gender) {
                2 -> this.genderRadioGroup.check(R.id.profile_edit_form_gender_female)
                1 -> this.genderRadioGroup.check(R.id.profile_edit_form_gender_male)
                else -> this.genderRadioGroup.clearCheck()
            }
        }


        return rootView
    }

    override fun onContentInflated(rootView: ViewGroup?, container: ViewGroup?) {
        super.onContentInflated(rootView, container)
        ViewAnimUtil.animateHolderIds(this, R.id.profile_edit_form_change_password, R.id.profile_edit_form_save_all, R.id.profile_edit_logout)
        this.refreshLayout.setColorSchemeColors(this.getAccentColor(), this.getPrimaryDarkColor())
        // Online, the spinner is stopped when onUserInfo receives the SYNC_REQUEST_CODE result.
        // Offline, no response will arrive, so the spinner is stopped here after 200 ms.
        this.refreshLayout.setOnRefreshListener {
            if(NetworkChecker.isConnected()) {
                LegacyApiRequests.getInstance().getUserMe(SYNC_REQUEST_CODE).execute()
            }
            else {
                this.showWarning(R.string.no_internet_connection)
                this.refreshLayout.setRefreshingDelayed(false, 200)
            }
        }

        this.birthSelector.attachLifecycleOwner(this)
        // Items are the years from MIN_BIRTH_YEAR to MAX_BIRTH_YEAR. The pending default below is
        // the current year minus 25.
        this.birthSelector.setItemsInternal(NumberUtils.createRange(MIN_BIRTH_YEAR, MAX_BIRTH_YEAR), false)
        this.birthSelector.setItemContainerPadding(DensityUtil.toPixelsInt(15), DensityUtil.toPixelsInt(10), DensityUtil.toPixelsInt(15), DensityUtil.toPixelsInt(10))
        this.birthSelector.setSelectedBackgroundColorRes(R.color.colorWindowBackgroundDark)
        this.birthSelector.setItemHeightInPx(ViewGroup.LayoutParams.WRAP_CONTENT)
        this.birthSelector.setPendingItem(DEFAULT_BIRTH_YEAR, false)
        // Picking a year writes it into the request at once, before saveAll runs.
        this.birthSelector.setSelectedCallback(object: ChooserAppText.SelectedCallback<Int>{
            override fun onSelected(position: Int, item: Int) {
                request.yearOfBirth = item
            }

        })

        this.formPlaceField.attachLifecycleOwner(this)
        this.formPlaceField.setFilterCallback(object : SearchAppText.ListFilterCallback<Town> {
            // An empty query lists the places of placeManager.countryCode, and any other text runs
            // searchPlaces. Both block on the realm on the thread that calls filterItems.
            override fun filterItems(text: SearchAppText<*>, query: String) : List<Town> {
                return if(query.isEmpty()) {
                    PlaceManager.runWithRealmBlocking { placeManager, realm ->
                        placeManager.placeQuery(realm, placeManager.countryCode, false)
                    }
                }
                else {
                    PlaceManager.runWithRealmBlocking { placeManager, realm ->
                        placeManager.searchPlaces(
                            realm,
                            query,
                            null, null,
                            true, false, null,
                            false
                        )
                    }
                }
            }

            override fun onFilterUpdated(chooser: SearchAppText<*>) {

            }
        })
        this.formPlaceField.setListPopupHeightRaw(ViewGroup.LayoutParams.WRAP_CONTENT.toFloat())
        this.formPlaceField.setItemHeightRaw(ViewGroup.LayoutParams.WRAP_CONTENT)
        this.formPlaceField.setItemContainerPadding(DensityUtil.toPixelsInt(15), DensityUtil.toPixelsInt(10), DensityUtil.toPixelsInt(15), DensityUtil.toPixelsInt(10))
        this.formPlaceField.setBindViewCallback(object : ChooserAppText.TextViewBindCallback<Town>{
            override fun onBindTextView(pos: Int, textView: MaterialTextView, item: Town) {
                // Without a last filter, the plain name is shown; otherwise the matches of the
                // last filter inside the name are highlighted in dark blue.
                if (!this@ProfileEditorFragment.formPlaceField.hasLastFilter()) {
                    textView.text = item.name
                    return
                }

                TextUtil.highlightMatches(
                    textView,
                    item.name,
                    this@ProfileEditorFragment.formPlaceField.lastFilter,
                    this@ProfileEditorFragment.formPlaceField.getResources().getColor(R.color.colorAppTextBlueDark)
                )
            }

        })
        // Picking a town stores its id at once, so the place id checks in validateForm see it.
        this.formPlaceField.setSelectedCallback(object : ChooserAppText.SelectedCallback<Town> {
            override fun onSelected(position: Int, item: Town) {
                request.placeID = item.id
            }

        })
        // createContentView sets this flag to true after applying the user's place.
        this.formPlaceField.setFilterIfQueryEmpty(false)
    }

    /**
     * Shows a message only for a save result (type 2, SAVE_REQUEST_CODE) or a refresh result (type
     * 1, SYNC_REQUEST_CODE): ERROR goes through showInfo and SUCCESS through showWarning. Every
     * other status, type or code shows nothing.
     */
    override fun <A : UserInfoAttributes> onUserInfo(
        result: ResultStatus,
        type: Int,
        attributes: A?,
        userId: Int,
        answerCode: Int,
        linkTo: PageType?
    ) {
        if(2 == type && answerCode == SAVE_REQUEST_CODE) {
            when (result) {
                ResultStatus.ERROR -> {
                    showInfo(R.string.user_modify_error)
                }
                ResultStatus.SUCCESS -> {
                    showWarning(R.string.user_modify_successfully)
                }
                else -> {}
            }
        }
        else if(1 == type && answerCode == SYNC_REQUEST_CODE) {
            when (result) {
                ResultStatus.ERROR -> {
                    showInfo(R.string.user_data_syncrhronise_error)
                }
                ResultStatus.SUCCESS -> {
                    showWarning(R.string.user_data_syncrhronise_received)
                }
                else -> {}
            }
        }

        // Runs for every result, so any answer, including the initial fetch, stops the refresh
        // spinner.
        this.refreshLayout.setRefreshing(false, true)
    }

    override fun onError2(apiType: ApiEndpoint?, state: Int, payload: Array<Any>) {

    }

    override fun onDestroy() {
        // The fragment was registered in onStart, so results keep arriving while it is stopped but
        // not yet destroyed.
        LegacyApiRequests.getInstance().removeItem(this)
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        LegacyApiRequests.getInstance().addItem(this)
    }

    companion object : PageManager.Binder<ProfileEditorFragment> {

        /**
         * Computed once, when the companion is initialized, so MAX_BIRTH_YEAR and
         * DEFAULT_BIRTH_YEAR stay fixed for the life of the process.
         */
        private val CURRENT_YEAR = GregorianCalendar.getInstance().get(Calendar.YEAR)
        private val MIN_BIRTH_YEAR = 1900
        private val MAX_BIRTH_YEAR = CURRENT_YEAR
        private val DEFAULT_BIRTH_YEAR = MAX_BIRTH_YEAR - 25

        /**
         * Answer codes passed with each getUserMe or modifyUser call and matched in onUserInfo to
         * tell the results apart.
         */
        private val SAVE_REQUEST_CODE = 555
        private val SYNC_REQUEST_CODE = 666
        private val FETCH_REQUEST_CODE = 777

        /**
         * Copies only the fields the user has, so missing ones keep UserModifyRequest's defaults;
         * email is never copied.
         */
        private fun createRequest(userInfo: UserInfo) : UserModifyRequest{
            val request = UserModifyRequest()
            if(userInfo.hasSubscribedToNewsletter()) request.subscribedToNewsletter = userInfo.subscribedToNewsletter
            if(userInfo.hasGender()) request.gender = userInfo.gender
            if(userInfo.hasUsername()) request.userName = userInfo.username
            if(userInfo.hasPlaceID()) request.placeID = userInfo.placeID
            if(userInfo.hasYearOfBirth()) request.yearOfBirth = userInfo.yearOfBirth
            return request
        }

        @Keep
        @JvmStatic
        override fun enableToStart(): PageManager.PageTransaction? {

            // Null lets the page open. Without a user, it returns a transaction naming LOGIN and
            // PROFILE_EDITOR instead.
            if (UserManager.hasUser()) {
                return null
            } else {
                return PageManager.PageTransaction(
                    PageType.LOGIN,
                    PageType.PROFILE_EDITOR
                )
            }
        }

        @Keep
        @JvmStatic
        override fun newInstance(args: Array<out Any?>): ProfileEditorFragment {
            // The args are ignored; the form is built from UserManager when the view is created.
            return ProfileEditorFragment()
        }
    }
}
