/*
 * Holds event streams shared by the fragments of one activity. Each private MutableLiveData is set
 * only by its setter and exposed read-only through Transformations.map. The setters assign
 * `value`, so they must be called on the main thread.
 */
package com.cyrotec.totalbt.ui.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel

class PageViewModel : ViewModel() {


    private val _index = MutableLiveData<Int>()

    /**
     * For example, setIndex(2) emits "Hello world from section: 2".
     */
    val text: LiveData<String> = Transformations.map(_index) {
        "Hello world from section: ${it.toString()}"
    }

    private val _localFilesUpdated = MutableLiveData<Boolean>()

    /**
     * Every value maps to true, so observers learn only that setUpdated ran. Each call still
     * notifies, even when the stored value is unchanged.
     */
    val updated = Transformations.map(_localFilesUpdated) {
        true
    }

    private val _deviceRegistered = MutableLiveData<Boolean>()

    val deviceRegistered = Transformations.map(_deviceRegistered) {
        true
    }

    private val _btDisconnected = MutableLiveData<Boolean>()

    /**
     * The value passes through unchanged, so observers can see both true and false here.
     */
    val btDisconnected = Transformations.map(_btDisconnected) {
        it
    }

    private val _disconnectBT = MutableLiveData<Boolean>()

    val disconnectBT = Transformations.map(_disconnectBT) {
        true
    }

    private val _newFileUploaded = MutableLiveData<Boolean>()

    val newFileUploaded = Transformations.map(_newFileUploaded) {
        true
    }

    private val _uploadFileRequest = MutableLiveData<String>()

    /**
     * Carries the file name given to uploadFileRequest, for whichever observer performs the
     * upload.
     */
    val uploadFileRequest = Transformations.map(_uploadFileRequest) {
        it
    }

    private val _instrumentName = MutableLiveData<String>()

    val instrumentName = Transformations.map(_instrumentName) {
        it
    }

    fun setIndex(index: Int) {
        _index.value = index
    }

    fun setUpdated() {
        _localFilesUpdated.value=true
    }

    fun setNewDeviceRegistered() {
        _deviceRegistered.value=true
    }

    fun setBTDisconnected(disconnected:Boolean) {
        _btDisconnected.value=(disconnected)
    }

    fun disconnectBluetooth() {
        _disconnectBT.value=(true)
    }

    fun notifyNewFileUploaded() {
        _newFileUploaded.value=(true)
    }

    fun uploadFileRequest(item: String) {
        _uploadFileRequest.value=(item)
    }

    fun setInstrumentName(item: String) {
        _instrumentName.value=(item)
    }
}
