/*
 * Holds the chapter collection for the reader's bottom sheet as LiveData, so observers get the
 * latest value and it survives configuration changes.
 */
package oreilly.queue.totri

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import oreilly.queue.data.entities.chaptercollection.ChapterCollection

@HiltViewModel
class TotriBottomSheetViewModel @Inject constructor() : ViewModel() {
    
    private val _chapterCollection = MutableLiveData<ChapterCollection<*>>()
    
    val chapterCollection: LiveData<ChapterCollection<*>>
        get() = _chapterCollection
    
    fun setChapterCollection(chapterCollection: ChapterCollection<*>) {
        // Assigns value directly, so this must be called on the main thread.
        this._chapterCollection.value = chapterCollection
    }

}
