package device

import com.samsung.android.rampart.data.retrofit.UpdateCheckResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

interface UpdateCheckApi {
    @GET
    fun checkForUpdate(@Url url: String): Call<UpdateCheckResponse>
}
