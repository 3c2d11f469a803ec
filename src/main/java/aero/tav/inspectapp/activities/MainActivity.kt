/*
 * Hosts the signed-in screen: a toolbar with a drawer, a bottom navigation bar and a navigation
 * host fragment, plus buttons for refresh, logout and switching language. The user stored under
 * "CURRENT_USER" fills the drawer header when the screen is created. Refresh sends that stored
 * username and password through LoginViewModel again, and a successful response replaces the
 * stored user and shows fragment_all. Drawer items navigate by their own ids and report a screen
 * name to InspectManager, while the bottom bar is wired to the NavController directly.
 */
package aero.tav.inspectapp.activities

import aero.tav.inspectapp.R
import aero.tav.inspectapp.core.InspectApplication
import aero.tav.inspectapp.core.InspectManager
import aero.tav.inspectapp.core.Utils
import aero.tav.inspectapp.factories.LoginFactory
import aero.tav.inspectapp.models.InspectUser
import aero.tav.inspectapp.preferences.LocalePreference
import aero.tav.inspectapp.preferences.ModelPreferences
import aero.tav.inspectapp.tasks.controllers.LoginResponse
import aero.tav.inspectapp.viewmodels.LoginViewModel

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.ui.setupWithNavController

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.google.android.material.snackbar.Snackbar

import javax.inject.Inject

class MainActivity : BaseActivity(), NavigationView.OnNavigationItemSelectedListener {
    lateinit var refreshButton: ImageButton
    lateinit var drawerLayout: DrawerLayout
    lateinit var bottomNavigation: BottomNavigationView
    lateinit var leftNavigation: NavigationView
    lateinit var toolbar: Toolbar
    lateinit var navController: NavController
    /**
     * Set by the inject call in checkUser, not in onCreate, so reading it before a refresh with a
     * connection throws an uninitialized-property exception.
     */
    @Inject
    lateinit var factory: LoginFactory
    /**
     * Assigned in checkUser; observeLiveData reads it, so it must run after that assignment.
     */
    private lateinit var viewModel: LoginViewModel
    companion object {
        /**
         * Builds the intent only; the caller starts it. As in loginScreen, NEW_TASK with
         * CLEAR_TASK empties the back stack.
         */
        fun newInstance(context: Context): Intent {
            val intent = Intent(context, MainActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        refreshButton = findViewById(R.id.refreshButton)
        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        // Null when no user is stored; the ?. calls below then set null text on both header views.
        val user = ModelPreferences(applicationContext).getObject("CURRENT_USER", InspectUser::class.java)
        drawerLayout = findViewById(R.id.drawer_layout)
        bottomNavigation = findViewById(R.id.bottomNavigationView)
        leftNavigation = findViewById(R.id.nav_view)
        // The lookup throws unless R.id.fragment in activity_main hosts a NavController, so it
        // must come after setContentView.
        navController = Navigation.findNavController(this, R.id.fragment)
        leftNavigation.getHeaderView(0).findViewById<TextView>(R.id.nameTextView).text = user?.name
        leftNavigation.getHeaderView(0).findViewById<TextView>(R.id.usernameTextView).text = user?.username
        refreshButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                checkUser()
            }
        })
        findViewById<Button>(R.id.logoutButton).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Removing the stored user before leaving means SplashActivity sends the next
                // launch straight to the login screen.
                ModelPreferences(applicationContext).removeObject("CURRENT_USER")
                loginScreen()
            }
        })
        findViewById<Button>(R.id.languageENButton).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                LocalePreference.setNewLocale(applicationContext, "en")
                // recreate runs onCreate again, so every view and listener here is rebuilt after
                // the new locale is stored.
                recreate()
            }
        })
        findViewById<Button>(R.id.languageARButton).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                LocalePreference.setNewLocale(applicationContext, "ar")
                recreate()
            }
        })
        // The two zeros are the resource ids for the drawer's open and close accessibility
        // descriptions.
        val toggle = ActionBarDrawerToggle(this, drawerLayout, toolbar, 0, 0)
        drawerLayout.addDrawerListener(toggle)
        // syncState matches the toolbar icon to the drawer's current open or closed state, which
        // also holds after recreate.
        toggle.syncState()
        leftNavigation.setNavigationItemSelectedListener(this)
        // Bottom items are matched to destinations by menu id inside the navigation library and
        // bypass onNavigationItemSelected.
        bottomNavigation.setupWithNavController(navController)
    }

    /**
     * An id outside these four skips the when, but the drawer still closes and true still marks
     * the item as selected.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.fragment_completed -> {
                navController.navigate(R.id.fragment_completed)
                InspectManager.trackScreen(this, "Completed Inspections Screen")
            }
            R.id.fragment_open -> {
                navController.navigate(R.id.fragment_open)
                InspectManager.trackScreen(this, "Open Inspections Screen")
            }
            R.id.fragment_inProgress -> {
                navController.navigate(R.id.fragment_inProgress)
                InspectManager.trackScreen(this, "InProgress Inspections Screen")
            }
            R.id.fragment_all -> {
                navController.navigate(R.id.fragment_all)
                InspectManager.trackScreen(this, "All Inspections Screen")
            }
        }
        drawerLayout.closeDrawer(GravityCompat.START)
        return true
    }

    /**
     * Same flags as newInstance: LoginActivity becomes the only entry in a new task, so Back
     * cannot return here after logout.
     */
    fun loginScreen() {
        val intent = Intent(this, LoginActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
    }

    /**
     * Offline, the only effect is an indefinite snackbar; nothing is injected or created. Online,
     * every call injects again and asks ViewModelProvider, which returns the same LoginViewModel
     * for this activity, then logs in with the stored credentials, which are null when no user is
     * stored.
     */
    fun checkUser() {
        if (Utils.isNet()) {
            InspectApplication.instance.componentHolder.getBaseComponent(this::class.java)
                .inject(this)
            viewModel = ViewModelProvider(this, factory).get(LoginViewModel::class.java)
            val user = ModelPreferences(applicationContext).getObject("CURRENT_USER", InspectUser::class.java)
            viewModel.executeLogin(user?.username, user?.password)
            // Observed once; later refreshes report to the same observer.
            if (!viewModel.userLiveData.hasObservers()) observeLiveData()
        } else {
            Snackbar.make(toolbar, R.string.check_connection, Snackbar.LENGTH_INDEFINITE).show()
        }
    }

    /**
     * Failed responses are ignored here; there is no alert as in SplashActivity, and the screen
     * stays where it is.
     */
    private fun observeLiveData() {
        viewModel.userLiveData.observe(this, Observer<LoginResponse> { t ->
            if (t.success) {
                ModelPreferences(applicationContext).putObject("CURRENT_USER", t.user)
                navController.navigate(R.id.fragment_all)

            }
        })
    }
}
