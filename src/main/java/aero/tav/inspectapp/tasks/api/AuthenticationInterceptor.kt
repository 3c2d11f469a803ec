package aero.tav.inspectapp.tasks.api

import aero.tav.inspectapp.core.InspectApplication
import aero.tav.inspectapp.models.InspectUser
import aero.tav.inspectapp.preferences.ModelPreferences

import okhttp3.Credentials
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Signs every request with the stored user's credentials (HTTP Basic); without a stored user the
 * request goes on unchanged.
 */
class AuthenticationInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val user = InspectApplication.ctx?.let {
            ModelPreferences(it).getObject("CURRENT_USER", InspectUser::class.java)
        }
        val request = if (user?.username != null && user.password != null) {
            chain.request().newBuilder()
                .header("Authorization", Credentials.basic(user.username!!, user.password!!))
                .build()
        } else {
            chain.request()
        }
        return chain.proceed(request)
    }
}
