/*
 * Runs login for the login screen. executeLogin validates the request, then runs repo.requestData
 * through load, which posts the response to userLiveData and SUCCESS to loadingStatus.
 */
package aero.tav.inspectapp.viewmodels

import aero.tav.inspectapp.tasks.DataMapper
import aero.tav.inspectapp.tasks.Validator
import aero.tav.inspectapp.tasks.controllers.LoginRequest
import aero.tav.inspectapp.tasks.controllers.LoginResponse
import aero.tav.inspectapp.tasks.repo.AuthRepo

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class LoginViewModel(private val repo: AuthRepo, private val validator: Validator, private val mapper: DataMapper) : ViewModel() {

    val userLiveData = MutableLiveData<LoginResponse>()
    val openNextScreen = MutableLiveData<Boolean>()
    val loadingStatus = MutableLiveData<LoadingStatus>()

    /**
     * Missing credentials are sent as empty strings, which the validator refuses.
     */
    fun executeLogin(username: String?, password: String?) {
        val loginRequest = LoginRequest(username ?: "", password ?: "")
        if (validator.isValid(loginRequest)) {
            loadingStatus.load(userLiveData, { repo.requestData(loginRequest) }) {
                // This runs on load's worker thread after SUCCESS has been posted, hence
                // postValue. A call that throws never reaches it, so openNextScreen is not set on
                // errors.
                openNextScreen.postValue(it.success)
            }
        }
    }
}
