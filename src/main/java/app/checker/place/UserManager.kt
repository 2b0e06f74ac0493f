package app.checker.place

import android.view.View
import com.facebook.FacebookSdk
import com.facebook.login.LoginManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import hu.ng.koponyeg.R
import hu.ng.koponyeg.exception.MissingStoredUserException
import hu.ng.koponyeg.modul.koponyeg.FacebookManager
import hu.ng.koponyeg.modul.page.PageManager
import hu.ng.koponyeg.modul.room.db.DatabaseManager
import hu.ng.koponyeg.services.api.koponyeg.response.items.user.LoginResponse
import hu.ng.koponyeg.services.api.koponyeg.response.items.user.attributes.UserInfoAttributes
import app.api.callback.ExceptionCallback
import app.api.callback.LoginCallback
import app.api.callback.UserInfoCallback
import app.api.types.ApiEndpoint
import app.api.types.LegacyApiRequests
import app.api.types.ResultStatus
import app.checker.ClassInitChecker
import app.dispatch.ListenerDispatcher
import app.inner.message.InnerMessageModul
import app.inner.message.model.Message2
import app.inner.message.model.StringMessage
import app.message.view.SnackbarTarget
import app.model.PageType
import app.model2.UserInfo
import app.system.shortcut.ShortcutInstaller
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Keeps the signed-in user as a cached copy of the single stored database row. It reacts to login,
 * user-info and logout callbacks by rewriting that row and then re-reading it into currentUser.
 * Database work runs on the Default dispatcher; page changes and listener notifications switch to
 * Main.
 */
object UserManager : UserInfoCallback, LoginCallback, ExceptionCallback
{
    // Stateless listener used as the snackbar action in canLogin. It only starts a local logout
    // and does not wait for it to finish.
    object LogoutClickListener : View.OnClickListener
    {
        override fun onClick(view: View)
        {
            dispatchNormalLogoutAtLocalOnly()
        }
    }
    
    
    ///  INITS
    private const val requestCode = 111
    // A SupervisorJob is used so that one failed child coroutine does not cancel the scope or the
    // coroutines started after it.
    @JvmField val job = SupervisorJob()
    @JvmField val scope = CoroutineScope(Dispatchers.Default + job)


    // Runs on first access of the object, which is why dispatch can be empty.
    init
    {
        ClassInitChecker.checkInit(this)
        // Registering here lets LegacyApiRequests deliver the login, user-info and error callbacks
        // to this object.
        LegacyApiRequests.getInstance().addItem(this)

        // The cache is filled asynchronously. Until this finishes, currentUser and hasUser()
        // report no user even if a row is stored.
        scope.launch {
            refreshCachedUser()
        }
    }


    // Only refreshCachedUser writes this value, so it is exactly as fresh as the last database
    // read.
    var currentUser: UserInfo? = null
        private set


    override fun onError2(endpoint: ApiEndpoint, errorCode: Int, payload: Array<Any?>?) {
        // Only a USER_ME failure with error code 5 while a user is cached is handled here; every
        // other error is ignored.
        if (endpoint == ApiEndpoint.USER_ME && errorCode == 5 && currentUser != null) {
            InnerMessageModul.post(StringMessage(R.string.user_login_me_data_connection_error))
            
            PageManager.showDefaultPage()
        }
    }

    override fun onException(type: Int, result: ResultStatus, payload: Array<out Any?>?) {
        scope.launch {
            // The coroutine runs on Default, so the page change is moved to Main.
            suspend fun postLogoutExec() {
                withContext(Dispatchers.Main) {
                    PageManager.showDefaultPage()
                }
            }
            
            // Type codes are 1 for logout, 2 for force logout and 3 for delete, matching the
            // values sent by the dispatch functions below.
            when (type)
            {
                /// LOGOUT
                1 ->
                {
                    when (result) {
                        ResultStatus.SUCCESS -> InnerMessageModul.post(Message2(R.string.user_logout_success))
                        else                 -> { }
                    }
                    
                    // The local logout runs for every result, so local state is cleared even when
                    // the server call failed. After dispatchNormalLogoutAtLocalOnly this second
                    // call finds no cached user and returns false.
                    onLogout()
                    
                    postLogoutExec()
                }
    
                /// FORCE LOGOUT
                2 ->
                {
                    when (result) {
                        // A force logout is only valid as LOCAL_RESULT, which is the only result
                        // dispatchForceLogoutAtLocalOnly sends.
                        ResultStatus.SUCCESS     -> throw IllegalStateException("The force logout func works in locally only! Wrong result, check and fix it!")
                        ResultStatus.ERROR       -> throw IllegalStateException("The force logout func works in locally only! Wrong result, check and fix it!")
                        ResultStatus.LOCAL_RESULT -> {
                            if (payload != null && payload.any { it is Boolean })
                                InnerMessageModul.post(Message2(R.string.force_logout))
                            
                            onLogout()
                            
                            postLogoutExec()
                        }
                        else                     -> { }
                    }
                }
    
                /// DELETE
                3 ->
                {
                    when (result) {
                        ResultStatus.SUCCESS -> {
                            // The local user is removed only when the server confirms the
                            // deletion. On ERROR the user stays signed in and only the message is
                            // shown.
                            onLogout()
                            
                            InnerMessageModul.post(Message2(R.string.user_delete_success))
                            
                            postLogoutExec()
                        }

                        ResultStatus.ERROR   -> {
                            InnerMessageModul.post(StringMessage(R.string.user_delete_error))
                        }

                        else                 -> { }
                    }
                }
                
                /// Hibás típus
                else -> throw RuntimeException("Invalid LogoutType: '$type'")
            }
        }
    }
    
    
    // Reads the database rather than the cache, so it can confirm a row that was just written
    // before the cache is refreshed.
    suspend fun assertStoredUser()
    {
        if (loadStoredUser() == null) {
            throw MissingStoredUserException()
        }
    }

    suspend fun loadStoredUser(): UserInfo? =
        DatabaseManager.getDao().getUserInfo()

    /**
     * Called by the login and registration pages when they open: the first call sets this manager
     * up (init above), so it is registered for the login and user responses before a request goes out.
     */
    fun dispatch(@Suppress("UNUSED_PARAMETER") page: Any) {}

    @Suppress("BooleanMethodIsAlwaysInverted")
    fun hasUser(): Boolean
            = currentUser != null
    // Returns true only when a cached user existed and was cleared. With no cached user nothing is
    // deleted, but the cache is still re-read so it catches up with the database, for example
    // before the init refresh has finished.
    suspend fun onLogout(): Boolean {
        if (currentUser == null) {
            refreshCachedUser()
            return false
        }
        
        DatabaseManager.getDao().deleteUserInfo()
    
        // Without an initialized Facebook SDK there is no Facebook session to end (as in canLogin).
        if (FacebookSdk.isInitialized()) LoginManager.getInstance().logOut()
    
        ShortcutInstaller.removeSendObservationShortcut()
    
        // The table is re-read after the delete, so currentUser and the Crashlytics ID follow what
        // remains stored.
        refreshCachedUser()
        return true
    }
    
    // Always notifies listeners with type 1 and LOCAL_RESULT, whatever onLogout returned. That
    // path posts no success message, because the result is not SUCCESS.
    fun dispatchNormalLogoutAtLocalOnly(): Job =
        scope.launch {
            onLogout()
            
            withContext(Dispatchers.Main) {
                ListenerDispatcher.onException(1, ResultStatus.LOCAL_RESULT, null)
            }
        }
    
    // Listeners are notified only if a user was actually logged out, so a repeated force logout
    // produces no second notification or page change.
    fun dispatchForceLogoutAtLocalOnly(showMessage: Boolean): Job =
        scope.launch {
            if (onLogout()) {
                withContext(Dispatchers.Main) {
                    ListenerDispatcher.onException(2, ResultStatus.LOCAL_RESULT, arrayOf<Any?>(showMessage))
                }
            }
        }

    suspend fun refreshCachedUser()
    {
        val userInfo = loadStoredUser()

        // The Crashlytics user ID is set before the cache is assigned. It is taken from the stored
        // row, or is an empty string when no row is stored.
        FirebaseCrashlytics.getInstance().setUserId(userInfo?.userID?.toString() ?: "")

        currentUser = userInfo
    }


    // On SUCCESS the stored row is replaced by one holding only the token fields, with userID set
    // to 1 until onUserInfo writes the real ID. A missing expiresIn throws. On ERROR the stored
    // row is removed; other statuses change nothing.
    override fun onLogin(
        @Suppress("UNUSED_PARAMETER") requestCode: Int,
        status: ResultStatus,
        response: LoginResponse?,
        linkTo: PageType?,
    ) {
        if (status == ResultStatus.SUCCESS && response != null) {
            scope.launch {
                val dao = DatabaseManager.getDao()
            
                dao.deleteUserInfo()
            
                val userInfo = UserInfo()
            
                userInfo.userID = 1
                userInfo.accessToken = response.accessToken
                userInfo.tokenType = response.tokenType
                userInfo.expiresIn = response.expiresIn!!
            
                dao.insertUserInfo(userInfo)
            
                // Throws MissingStoredUserException if the insert did not persist, so the user-me
                // request is skipped.
                assertStoredUser()
    
                refreshCachedUser()
    
                delay(1_000)
            
                withContext(Dispatchers.Main) {
                    // Passing this object's requestCode (111) marks the user-me request as part of
                    // login, which onUserInfo checks to show the login message or undo the login.
                    LegacyApiRequests.getInstance()
                        .getUserMeLinked(linkTo, UserManager.requestCode)
                        .execute()
                }
            }
        } else {
            if (status == ResultStatus.ERROR) {
                scope.launch {
                    val dao = DatabaseManager.getDao()
        
                    dao.deleteUserInfo()
        
                    refreshCachedUser()
                }
            }
        }
    }


    // On success, the server attributes are copied into the stored row, replacing it by delete and
    // insert. If no row is stored the attributes are dropped, but the message and shortcut steps
    // still run.
    override fun <A : UserInfoAttributes> onUserInfo(
        status: ResultStatus,
        type: Int,
        response: A?,
        userID: Int,
        requestCode: Int,
        @Suppress("UNUSED_PARAMETER") linkTo: PageType?,
    ) {
        scope.launch {
            if (status == ResultStatus.SUCCESS && response != null) {
                val dao = DatabaseManager.getDao()

                val userInfo = dao.getUserInfo()

                if (userInfo != null) {
                    userInfo.userID = userID
                    userInfo.email = response.email
                    userInfo.username = response.name
                    userInfo.gender = response.gender
                    userInfo.placeID = response.placeID
                    userInfo.yearOfBirth = response.yearOfBirth

                    // The newsletter flag is copied only for type 1 or 2 and is otherwise left as
                    // stored.
                    if (type == 1 || type == 2) {
                        userInfo.subscribedToNewsletter = response.isSubsribedToNewsletter
                    }

                    dao.deleteUserInfo()
                    dao.insertUserInfo(userInfo)
                }

                if (requestCode == UserManager.requestCode) {
                    InnerMessageModul.post(Message2(R.string.login_successfully))
                }

                // The shortcut follows whether a row is stored, not whether the attributes were
                // written.
                if (loadStoredUser() != null) {
                    ShortcutInstaller.addSendObservationShortcut()
                } else {
                    ShortcutInstaller.removeSendObservationShortcut()
                }

                refreshCachedUser()
            } else {
                refreshCachedUser()

                // A failed user-me request for type 1 started by onLogin (requestCode 111) undoes
                // the login with a local force logout.
                if (UserManager.requestCode == requestCode && type == 1) {
                    InnerMessageModul.post(StringMessage(R.string.user_login_me_data_error))
                    dispatchForceLogoutAtLocalOnly(false)
                }
            }
        }
    }
    
    
    // Returns true only when no user is cached and no Facebook session is active. When a Facebook
    // session is active it is ended and false is returned, so the caller must ask again. If
    // createSnackbar returns null, no logout action is attached.
    fun canLogin(target: SnackbarTarget): Boolean
    {
        if (hasUser())
        {
            target.createSnackbar(R.string.error_already_has_loggedin_user)?.let {
                it.setAction(R.string.settings_item_profile_logout, UserManager.LogoutClickListener)
            }
            
            return false
        }
        
        if (FacebookSdk.isInitialized())
        {
            if (FacebookManager.isLoggedIn)
            {
                LoginManager.getInstance().logOut()
                
                return false
            }
        }
        
        return true
    }
}
