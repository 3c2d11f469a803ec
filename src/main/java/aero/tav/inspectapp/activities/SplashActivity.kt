/*
 * Decides the first screen at launch. With no user stored under "CURRENT_USER" it goes straight to
 * LoginActivity; otherwise it logs in again with the stored username and password through
 * LoginViewModel. A successful response stores the returned user and opens MainActivity, a failed
 * one shows an alert leading to login, and a true openNextScreen value also starts MainActivity.
 * The component injected in checkUser is released in onDestroy.
 */
package aero.tav.inspectapp.activities

import aero.tav.inspectapp.R
import aero.tav.inspectapp.core.InspectApplication
import aero.tav.inspectapp.core.Utils
import aero.tav.inspectapp.factories.LoginFactory
import aero.tav.inspectapp.models.InspectUser
import aero.tav.inspectapp.preferences.ModelPreferences
import aero.tav.inspectapp.tasks.controllers.LoginResponse
import aero.tav.inspectapp.viewmodels.LoginViewModel

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.snackbar.Snackbar

import javax.inject.Inject

class SplashActivity : BaseActivity() {
    /**
     * Assigned in onCreate before checkUser runs, so the !! in the offline branch finds this view.
     */
    private var companyImageView: ImageView? = null
    private lateinit var viewModel: LoginViewModel
    @Inject
    lateinit var factory: LoginFactory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        Utils.main(applicationContext)
        companyImageView = findViewById(R.id.companyImageView)
        val user = ModelPreferences(applicationContext).getObject("CURRENT_USER", InspectUser::class.java)
        if (user != null) {
            checkUser(user)
        } else {
            loginScreen()
        }
    }

    /**
     * Offline, the indefinite snackbar is the only outcome: the splash layout stays up and nothing
     * here retries.
     */
    fun checkUser(inspectUser: InspectUser) {
        if (Utils.isNet()) {
            InspectApplication.instance.componentHolder.getBaseComponent(this::class.java)
                .inject(this)
            viewModel = ViewModelProvider(this, factory).get(LoginViewModel::class.java)
            viewModel.executeLogin(inspectUser.username, inspectUser.password)
            // Observers attach after executeLogin; LiveData hands its latest value to a newly
            // active observer, so a result posted earlier is still delivered.
            observeLiveData()
        } else {
            Snackbar.make(companyImageView!!, R.string.check_connection, Snackbar.LENGTH_INDEFINITE).show()
        }
    }

    private fun observeLiveData() {
        viewModel.userLiveData.observe(this, Observer<LoginResponse> { t ->
            if (t.success) {
                ModelPreferences(applicationContext).putObject("CURRENT_USER", t.user)
                mainScreen()

            } else {
                // The response's errorMessage is shown, and the login button's callback opens
                // LoginActivity.
                basicAlert(getString(R.string.warning), t.errorMessage, getString(R.string.login), DialogInterface.OnClickListener { dialog, which ->
                    loginScreen()
                }, false, "", null)
            }
        })
        // This path and a successful login each start MainActivity with NEW_TASK and CLEAR_TASK,
        // clearing the task either way.
        viewModel.openNextScreen.observe(this, Observer<Boolean> {
            if (it) {
                startActivity(
                    MainActivity.newInstance(this)
                )
            }
        })
    }

    /**
     * Runs on every destroy, including when no user was stored or the device was offline and
     * checkUser never injected.
     */
    override fun onDestroy() {
        super.onDestroy()
        InspectApplication.instance.componentHolder.releaseBaseComponent(this::class.java)
    }

    fun loginScreen() {
        val intent = Intent(this, LoginActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
    }

    fun mainScreen() {
        val intent = Intent(this, MainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
    }
}
