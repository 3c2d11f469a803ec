/*
 * Runs the login screen: it reads the username and password, stops early when there is no network
 * or a field is empty, and otherwise hands both values to the view model. Three LiveData streams
 * from the view model then drive the screen: the progress bar, the result (store the user or show
 * an alert) and the move to the next screen. Injection has to come before the view model lookup
 * because the factory is a lateinit field, and the component taken in onCreate is released in
 * onDestroy.
 */
package aero.tav.inspectapp.activities

import aero.tav.inspectapp.R
import aero.tav.inspectapp.core.InspectApplication
import aero.tav.inspectapp.core.InspectManager
import aero.tav.inspectapp.core.Utils
import aero.tav.inspectapp.factories.LoginFactory
import aero.tav.inspectapp.preferences.ModelPreferences
import aero.tav.inspectapp.viewmodels.LoadingStatus
import aero.tav.inspectapp.viewmodels.LoginViewModel

import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Toast

import androidx.core.widget.ContentLoadingProgressBar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.google.android.material.snackbar.Snackbar

import javax.inject.Inject

class LoginActivity : BaseActivity() {

    // factory for the LoginViewModel, injected by the component
    @Inject
    lateinit var factory: LoginFactory

    /**
     * Set once in onCreate; the click handler and every observer use it, so it must exist before
     * the first click.
     */
    private lateinit var viewModel: LoginViewModel

    //view declaration
    private var usernameEditText: EditText? = null
    private var passwordEditText: EditText? = null
    private var loginButton: Button? = null
    private lateinit var progressBar: ContentLoadingProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        InspectManager.trackScreen(this,"Login Screen")

        usernameEditText = findViewById(R.id.usernameEditText)
        passwordEditText = findViewById(R.id.passwordEditText)
        loginButton = findViewById(R.id.loginButton)
        progressBar = findViewById(R.id.progressBar)

        Utils.main(applicationContext)

        //Injecting the dependencies
        InspectApplication.instance.componentHolder.getBaseComponent(javaClass).inject(this)

        //ViewModel inject
        viewModel = ViewModelProviders.of(this, factory).get(LoginViewModel::class.java)



        //Login Button OnClickListener
        loginButton!!.setOnClickListener {
            checkUser(loginButton!!)
        }

        // Runs last in onCreate because the observers need the view model that was just created.
        observeLiveData()
    }

    fun checkUser(view: View) {
        // The keyboard is hidden before any check, so it closes even when a Snackbar follows.
        Utils.hideKeyboard(this, view)

        // The connectivity check comes before field checks, so when offline no field message
        // appears and no login is sent.
        if (!(Utils.isNet())) {
            Snackbar.make(view, R.string.check_connection, Snackbar.LENGTH_SHORT).show()
            return
        }

        val username = usernameEditText?.text.toString()
        val password = passwordEditText?.text.toString()

        // The username is checked first: with both fields empty, only the username message is
        // shown.
        if (username.isNotEmpty()) {
            if (password.isNotEmpty()) {
                viewModel.executeLogin(username, password)
            } else {
                Snackbar.make(view, "Please enter the password", Snackbar.LENGTH_SHORT).show()
            }
        } else {
            Snackbar.make(view, "Please check the username", Snackbar.LENGTH_SHORT).show()
        }
    }

    private fun observeLiveData(){
        // The else branch covers any status other than the three handled here and only logs it.
        viewModel.loadingStatus.observe (this, Observer { status->

            when(status){
                LoadingStatus.LOADING -> progressBar.show()
                LoadingStatus.SUCCESS -> progressBar.hide()
                LoadingStatus.ERROR -> {
                    progressBar.hide()
                    Toast.makeText(this,getString(R.string.something_went_wrong),Toast.LENGTH_SHORT).show()
                }
                else -> {
                    Log.e("TAG",getString(R.string.unexpected_case))
                }

            }

        })

        // A failed response shows an alert whose only button dismisses it; the negative button is
        // hidden, so the empty label and null listener are never used.
        viewModel.userLiveData.observe(this, Observer {response->
            if (response.success){
                //save response.user as CURRENT_USER
                ModelPreferences(applicationContext).putObject("CURRENT_USER",response.user)

            }else{
                //show error message response.errorMessage
                basicAlert(getString(R.string.warning),response.errorMessage,getString(R.string.retry),
                    DialogInterface.OnClickListener{dialogInterface,i->
                    dialogInterface.dismiss()
                },false,"",null
                    )
            }
        })

        // MainActivity's intent clears the task, so this activity does not stay beneath it.
        viewModel.openNextScreen.observe(this, Observer {open->
            if (open){
                // Only a true value navigates; false values are ignored.
                startActivity(MainActivity.newInstance(this))
            }
        })


    }
    override fun onDestroy() {
        super.onDestroy()
        // Kotlin classes are final by default, so this key matches the javaClass used in onCreate
        // and the same component is released.
        InspectApplication.instance.componentHolder.releaseBaseComponent(LoginActivity::class.java)
    }

}
