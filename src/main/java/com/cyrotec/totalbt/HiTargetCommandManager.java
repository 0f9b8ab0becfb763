/*
 * Runs point-file transfers over a Bluetooth Connection in two modes, chosen by upload_started.
 * uploadFile only stores the lines and switches the mode; after that, each empty received chunk
 * sends the next line and reports progress to the upload listener. Otherwise received text is
 * appended to tmpFileDownload, and the download listener gets state 1 on a JOB chunk, 2 on each
 * chunk, and 3 once 100 ms pass with no new data.
 */
package com.cyrotec.totalbt;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.Log;

import com.psp.bluetoothlibrary.Connection;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class HiTargetCommandManager {
    public String instrumentName = "";
    private HiTargetDownloadProcessListener downloadListener = null;
    private  HiTargetUploadProcessListener uploadListener = null;

    private String  downloadJobName="";
    public String  tmpFileDownload="";
    private int downloadPointNum=0;
    //-------
    private int tmpFileUploadedLine=0;
    private List<String> tmpUploadFileLines;
    private boolean upload_started=false;
  public    Connection connection =null;
    private CountDownTimer nextLineCountDownTimer = null;
    private long last_data_ts = 0;
private Context context = null;
    //**************
    public HiTargetCommandManager( Context context, Connection connection, HiTargetDownloadProcessListener downloadListener, HiTargetUploadProcessListener uploadListener) {
        this.connection = connection;
        this.downloadListener = downloadListener;
        this.uploadListener = uploadListener;
        this.context = context;
    }

    public void setUploadListener(HiTargetUploadProcessListener uploadListener) {
        this.uploadListener = uploadListener;
    }

    public void setInstrumentName(String instrumentName) {
        this.instrumentName = instrumentName;
    }

    //*******************************************************************************************************

private  void  send_upload_next_line() {
    Timber.v("send_upload_next_line");
    String line = tmpUploadFileLines.get(tmpFileUploadedLine);
    Timber.v("sending line:" + line);
    // convert comma line "ID,X,Y,Z[,CODE]" => "ID CODE 0 Y X Z 0 " repeated 5 times, then "0\r\n"
    String[] parts = line.split(",");
String id = parts[0].trim();
String x  = parts[1].trim();
String y  = parts[2].trim();
String z  = parts[3].trim();
  String code = "";
// A code is taken only when there are exactly five fields; more fields also leave it empty.
if (parts.length == 5) {
    code = parts[4].trim();
}
// "P7,100.5,200.25,12.0,CURB" becomes "P7 CURB 0 200.25 100.5 12.0 0 ": Y goes before X.
String send_line = "" +
        id + " " +  code + " 0 "+   y  + " " + x + " " + z + " 0 "  ;

    // Without a code, 8 fills that slot; "P7,1,2,3," loses its trailing empty field in split and
    // lands here too.
    if (code.isEmpty()) {
        send_line = "" +
                id + " " +  "8 0 "+   y  + " " + x + " " + z + " 0 "  ;
    }
    String snd_str ="";
    for (int i = 0; i < 5; i++) {
        snd_str += send_line;
    }
snd_str = snd_str + "0"+ "\r\n";
   // getBytes uses the platform default charset; the index advances only after send returns.
   connection.send(snd_str.getBytes());
    tmpFileUploadedLine++;
}

    public void uploadFile(int uploadType, String dataName, List<String> data, LeicaCommandManager.FunctionCompleteListener completeListener) {
        // Nothing is sent here; the first line goes out when handleReceivedData next sees an empty
        // chunk.
        tmpFileUploadedLine=0;
        // Only "ID,X,Y,Z[,CODE]" lines are points; blank and shorter lines are left out.
        tmpUploadFileLines = new ArrayList<>();
        for (String line : data) {
            if (line.split(",").length >= 4) tmpUploadFileLines.add(line);
        }
        upload_started=true;
    }

    private void   start_next_line_countdown_timer() {
        if (nextLineCountDownTimer != null) {
            nextLineCountDownTimer.cancel();
        }
        // Each received chunk cancels and replaces this 100 ms timer, so onFinish reports state 3
        // only after 100 ms with no new chunk, when tmpFileDownload holds the collected text.
        nextLineCountDownTimer = new CountDownTimer(100, 100) {
            public void onTick(long millisUntilFinished) {

            }
            public void onFinish() {
                Log.d(getClass().getName(), "start_next_line_countdown_timer finished");
                Timber.e(tmpFileDownload);
                downloadListener.onHiTargetDownloadProgressNotify( HiTargetCommandManager.this,3,downloadPointNum++,downloadJobName);
            }
        }   ;
        nextLineCountDownTimer.start();
    }


//**********************************************************************************
    public  void handleReceivedData(String data) {
        Timber.v("received:" + data.length() + " bytes");
if (upload_started) {
    if (data.length() == 0)  {
        if (tmpFileUploadedLine < tmpUploadFileLines.size()) {
            if (tmpFileUploadedLine == 0) {
                uploadListener.onHiTargetUploadProgressNotify(this,1,tmpUploadFileLines.size(),"");
            }else {
                uploadListener.onHiTargetUploadProgressNotify(this,2,tmpFileUploadedLine,"");
            }

            send_upload_next_line();
        }else {
            upload_started=false;
            uploadListener.onHiTargetUploadProgressNotify(this,3,tmpFileUploadedLine,"");
        }
    }
} else {
    // download process

    if (data.length() == 0) {
        return;
    }

    if (data.contains("JOB     ")) {
        // get job name
        downloadJobName= data.substring(8).trim();
        tmpFileDownload ="";
        downloadPointNum=0;
        Timber.e("job name:" + downloadJobName);
        downloadListener.onHiTargetDownloadProgressNotify( HiTargetCommandManager.this,1,downloadPointNum++,downloadJobName);
    }
// A chunk arriving more than 2 s after the previous one starts a new buffer; since last_data_ts
// starts at 0, the first chunk always does. A JOB chunk, after its reset, is still appended as the
// first line.
if (System.currentTimeMillis() - last_data_ts > 2000) {
    tmpFileDownload ="";
}
    last_data_ts = System.currentTimeMillis();
    tmpFileDownload += data + "\r\n";
     start_next_line_countdown_timer();
    // downloadPointNum is post-incremented on every notification, including the timer's, so num
    // counts notifications since the last JOB chunk.
    downloadListener.onHiTargetDownloadProgressNotify( HiTargetCommandManager.this,2,downloadPointNum++,downloadJobName);
}
    }






    public  interface HiTargetDownloadProcessListener {
        void onHiTargetDownloadProgressNotify(HiTargetCommandManager hiTargetCommandManager,int state,int num,String dataName);

    }
    public  interface HiTargetUploadProcessListener {
        void onHiTargetUploadProgressNotify(HiTargetCommandManager hiTargetCommandManager,int state,int num,String name);
    }


}
