/*
 * Pages a member's invite records from the shop API for two statuses. The view model builds one
 * LiveData paged list per status. Each list is fed by a RecordSource that calls the Retrofit
 * service and also posts the total count to the matching counter. The lists and counts are exposed
 * for observers such as SummaryObserver.
 */
package recordviewmodel

import android.content.Context
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import androidx.paging.PositionalDataSource
import app.SubCategoryItem
import com.torlanix.R
import com.torlanix.data.model.apiresponse.ReturnCode
import com.torlanix.retrofit.ApiClients
import invitecode.records.InviteRecord
import io.reactivex.Flowable
import retrofit2.http.GET
import retrofit2.http.Query

interface InviteCodeRecordService {
    @GET("webapi/InviteCode/GetRecordList")
    fun getRecordList(@Query("accessToken") accessToken: String, @Query("status") status: String,
                      @Query("startIndex") startIndex: Int, @Query("maxCount") maxCount: Int): Flowable<InviteRecordList>
}

class InviteRecordList : ReturnCode() {
    var Data: Page? = null

    class Page {
        var TotalCount = 0
        var List: List<InviteRecord>? = null
    }
}

/** The member's invite records, paged, in progress and complete, with the count of each. */
class InviteCodeRecordViewModel(token: String, service: InviteCodeRecordService) : ViewModel() {
    /**
     * Index 0 is processing and 1 is complete, the same order as the statuses below, so each
     * source posts its count to the matching LiveData.
     */
    private val counts = listOf(MutableLiveData<Int>(), MutableLiveData<Int>())
    val processingCount: LiveData<Int> = counts[0]
    val completeCount: LiveData<Int> = counts[1]

    private val lists = listOf("processing", "complete").mapIndexed { i, status ->
        LivePagedListBuilder(object : DataSource.Factory<Int, InviteRecord>() {
            override fun create() = RecordSource(token, status, service, counts[i])
        }, 20).build()
    }
    val processingListData = lists[0]
    val completeListData = lists[1]
}

/** Pages of one status; a failed or refused call reads as no records. */
class RecordSource(private val token: String, private val status: String, private val service: InviteCodeRecordService,
                   private val count: MutableLiveData<Int>) : PositionalDataSource<InviteRecord>() {
    private fun page(start: Int, size: Int) =
        runCatching { service.getRecordList(token, status, start, size).blockingFirst().Data }.getOrNull()

    override fun loadInitial(params: LoadInitialParams, callback: LoadInitialCallback<InviteRecord>) {
        val page = page(0, params.requestedLoadSize)
        // Uses postValue because this runs off the main thread; a failed first load reports 0.
        count.postValue(page?.TotalCount ?: 0)
        // Position 0 and the total let the list size itself to all records, while a failure gives
        // an empty list of size 0.
        callback.onResult(page?.List.orEmpty(), 0, page?.TotalCount ?: 0)
    }

    override fun loadRange(params: LoadRangeParams, callback: LoadRangeCallback<InviteRecord>) =
        callback.onResult(page(params.startPosition, params.loadSize)?.List.orEmpty())
}

/** The factory of the screen's view model, for the signed-in member. */
class InviteCodeRecordViewModelImpl(context: Context) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>) = InviteCodeRecordViewModel(SubCategoryItem().getAccessToken(),
        ApiClients.retrofit(config.AppSession.shopApiHost()).create(InviteCodeRecordService::class.java)) as T
}

/** Shows a tab's record count: 0 processing, 1 complete. */
class SummaryObserver(private val view: TextView, private val type: Int) : Observer<Int> {
    override fun onChanged(value: Int) {
        // Picks the processing or complete string by type and fills in the count, for example 3.
        view.text = view.context.getString(if (type == 0) R.string.invite_code_record_processing_count else R.string.invite_code_record_complete_count, value)
    }
}
