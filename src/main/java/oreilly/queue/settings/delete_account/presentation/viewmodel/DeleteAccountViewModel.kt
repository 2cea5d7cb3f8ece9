package oreilly.queue.settings.delete_account.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.launch

import oreilly.queue.data.entities.auth.User
import oreilly.queue.settings.delete_account.data.DeleteAccountRepository
import oreilly.queue.settings.delete_account.domain.DeleteAccountDao

@HiltViewModel
class DeleteAccountViewModel @Inject constructor(
    private val user: User,
    private val dao: DeleteAccountDao,
    private val repository: DeleteAccountRepository,
) : ViewModel() {

    private val _isUserMarkedForDeletion = MutableLiveData<Boolean>()

    init {
        viewModelScope.launch {
            // A user with no identifier leaves the LiveData unset, so observers receive no value
            // at all rather than false.
            user.identifier?.let { userId ->
                _isUserMarkedForDeletion.value = isUserMarkForDeletion(userId)
            }
        }
    }

    /**
     * Calls [DeleteAccountDao.isUserMarkForDeletion] to check whether the user with [userId] is marked
     * for deletion.
     */
    private suspend fun isUserMarkForDeletion(userId: String): Boolean {
        return dao.isUserMarkForDeletion(userId)
    }

    /**
     * Calls [DeleteAccountRepository.deleteAccount] to make API call with intent of deleting user account.
     * If the API call is successful, [DeleteAccountDao.delete] is called for the current user.
     */
    suspend fun deleteAccount(): Boolean {
        // Failures surface only as a false return; exceptions thrown by the call propagate to the
        // caller.
        val response = repository.deleteAccount()
        if (response.isSuccessful) {
            // The local record is cleared only after the server accepts the request; a failed call
            // leaves the stored state untouched.
            user.identifier?.let { dao.delete(it) }
        }
        return response.isSuccessful
    }

    /**
     * Returns [_isUserMarkedForDeletion] as LiveData.
     */
    fun isUserMarkedForDeletionLiveData(): LiveData<Boolean> = _isUserMarkedForDeletion

}
