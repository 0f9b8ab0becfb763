package com.cyrotec.totalbt;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.Log;

import com.psp.bluetoothlibrary.Connection;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import timber.log.Timber;

public  class LeicaCommandManager {
    public interface DownloadProcessListener {
        void onDownloadProgressNotify(LeicaCommandManager leicaCommandManager,
                                      int status, //1= started, 2= ongoing,
                                      int value,
                                      String name);
    }
    public interface UploadProcessListener {
        void onUploadProgressNotify(LeicaCommandManager leicaCommandManager,
                                    int status, //1= started, 2= ongoing,
                                    int value,
                                    String name);
    }


    public enum COMMANDRSPTYPE {
        TS_CONTINTUE,
        TS_SYSTEM_WAITING,
        TS_ERROR,
        TS_ASK_FOR_NEXT_LINE,
        TS_EXECUTE_AGAIN,
        TS_UPLOAD_NEXT_LINE,
        TS_FUNCTION_FINISH
    }
 public String instrumentName = "";
 private String tmpFileName = "";
 private String tmpFileDownload = "";
 private int tmpFileDownloadedLine = 0;
 private DownloadProcessListener downloadListener = null;
 private int tmpFileUploadedLine = 0;
 private UploadProcessListener uploadListener = null;
 private int to_upload_file_job_number = 0;
 public Connection connection;
 private Boolean isInstrumentReady = false;
 private ArrayList<String> listOfJobs;
    public Set<String> listOfConfs;

 private Map<Integer, String> filesContents;
 private Context context;
 DownloadFormat downloadFormat = DownloadFormat.DOWNLOAD_FORMAT_DXF;
 PointType pointType = PointType.POINT_TYPE_MEASUREMENT;

 private int IDX_number = -1;
 private int DXF_number = 0;
 private int GSI_number = -1;
 private int XML_number = 0;
 private int TXT_number = 0;
    private List<String> tmpUploadFileLines;


    abstract static class TsRunnableClass{
        public abstract COMMANDRSPTYPE run(String str) ;
    }
    class TsCommandModel{
        byte[] command;
        TsRunnableClass handleRsp;

        public TsCommandModel(byte[] command, TsRunnableClass rsp) {
            this.command = command;
            this.handleRsp = rsp;
        }
    }

    class HandleClearRunnable extends TsRunnableClass{

        @Override
        public COMMANDRSPTYPE run(String str) {
            Log.d(getClass().getName(),"handleClearRsp:"+str);
            return COMMANDRSPTYPE.TS_CONTINTUE;
        }
    }

    class HandleBeepRunnable extends TsRunnableClass{

        @Override
        public COMMANDRSPTYPE run(String str) {
            Log.d(getClass().getName(),"HandleBeepRunnable:"+str);

            return COMMANDRSPTYPE.TS_CONTINTUE;
        }
    }

    class HandleInstrumentRunnable extends TsRunnableClass{

        @Override
        public COMMANDRSPTYPE run(String str) {
            Log.d(getClass().getName(),"HandleInstrumentRunnable:"+str);
            if(str.startsWith("")){
                instrumentName  = str.substring(12);
            }
            return COMMANDRSPTYPE.TS_CONTINTUE;
        }
    }

    class HandleListConfRunnable extends TsRunnableClass{

        @Override
        public COMMANDRSPTYPE run(String str) {
            Log.d(getClass().getName(),"HandleListConfRunnable:"+str);
            byte[] bytes = str.getBytes();
            if(bytes.length > 0 && bytes[0] == 26){//finish command
                Log.d("confs",listOfConfs+"");
                return COMMANDRSPTYPE.TS_CONTINTUE;

            }
            if(str.equals("")){//loop in command
                return COMMANDRSPTYPE.TS_EXECUTE_AGAIN;
            }

            if (str.contains("IDEX,")){
                String[] name = str.split(",");
                IDX_number = Integer.parseInt(name[1]);
                Log.d("confs","IDX_number = "+IDX_number);

            }
            else if (str.contains("")){
                String[] name = str.split(",");
                DXF_number = Integer.parseInt(name[1]);

            }
            else if (str.contains("")) {
                String[] name = str.split(",");
                GSI_number = Integer.parseInt(name[1]);
                Log.d("confs","GSI_number = "+GSI_number);
            }
            else if (str.contains("XML,")){
                String[] name = str.split(",");
                XML_number = Integer.parseInt(name[1]);
            }
            else if (str.contains("XML,")){
                String[] name = str.split(",");
                XML_number = Integer.parseInt(name[1]);
            }
            else{
                String[] name =str.split(",");
                if(name.length==4 && !name[0].isEmpty() && isNumeric(name[1]) && isNumeric(name[2]) && isNumeric(name[3])){
                    listOfConfs.add(str);
                }

            }
            return COMMANDRSPTYPE.TS_ASK_FOR_NEXT_LINE;
        }
    }

    class HandleListJobsRunnable extends TsRunnableClass{

        @Override
        public COMMANDRSPTYPE run(String str) {
            Log.d(getClass().getName(),"HandleListJobsRunnable:"+str);
            byte[] bytes = str.getBytes();
            if(bytes.length > 0 && bytes[0] == 26){//finish command
                Log.d("jobs",listOfJobs+"");
                return COMMANDRSPTYPE.TS_CONTINTUE;

            }
            if(str.equals("")){//loop in command
               return COMMANDRSPTYPE.TS_ASK_FOR_NEXT_LINE;
            }
            listOfJobs.add(str);
            return COMMANDRSPTYPE.TS_ASK_FOR_NEXT_LINE;
        }
    }

    class HandleFormSetRunnable extends TsRunnableClass{

        @Override
        public COMMANDRSPTYPE run(String str) {
            Log.d(getClass().getName(),"HandleFormSetRunnable:"+str);
            if(str.startsWith("IDEX")){
                return COMMANDRSPTYPE.TS_CONTINTUE;

            }
            if(str.equals("")){
                return COMMANDRSPTYPE.TS_EXECUTE_AGAIN;
            }
            return COMMANDRSPTYPE.TS_CONTINTUE;
        }
    }

    class HandleRcvCordsRunnable extends TsRunnableClass{

        @Override
        public COMMANDRSPTYPE run(String str) {
            Log.d(getClass().getName(),"HandleRcvCordsRunnable:"+str);
            byte[] bytes = str.getBytes();

            if(bytes.length > 0 && bytes[0] == 26){//finish command
                tmpFileDownload = tmpFileDownload.substring(tmpFileDownload.indexOf('\n') + 1);
                TsFileUtils.INSTANCE.writeFile(context,tmpFileName,tmpFileDownload,downloadFormat,pointType);
                return COMMANDRSPTYPE.TS_CONTINTUE;
            }else if ((str.contains("END POINTS")|| str.contains("THEMINFO (")) && pointType == PointType.POINT_TYPE_MEASUREMENT &&
                    (downloadFormat ==DownloadFormat.DOWNLOAD_FORMAT_TXT || downloadFormat ==DownloadFormat.DOWNLOAD_FORMAT_DXF_FAST)){
                //get file content ---- remove first line
                if (str.contains("THEMINFO (")){
                    tmpFileDownload += str +"\r\n";
                }
                tmpFileDownload = tmpFileDownload.substring(tmpFileDownload.indexOf('\n') + 1);
                TsFileUtils.INSTANCE.writeFile(context,tmpFileName,tmpFileDownload,downloadFormat,pointType);
                return COMMANDRSPTYPE.TS_CONTINTUE;

            }
            if(str.equals("")){
                return COMMANDRSPTYPE.TS_ASK_FOR_NEXT_LINE;
            }
            if (downloadFormat == DownloadFormat.DOWNLOAD_FORMAT_DXF || downloadFormat == DownloadFormat.DOWNLOAD_FORMAT_TXT_DIRECT){
               if (bytes[0] != 22 )
                   tmpFileDownload += str +"\r\n";
            }
            else{
                   tmpFileDownload += str +"\r\n";
            }

            tmpFileDownloadedLine++;
            int cnt = tmpFileDownloadedLine;

            if (pointType == PointType.POINT_TYPE_MEASUREMENT && downloadFormat ==DownloadFormat.DOWNLOAD_FORMAT_IDX){
                cnt = tmpFileDownloadedLine/2;
            }

            else if (pointType == PointType.POINT_TYPE_MEASUREMENT && downloadFormat ==DownloadFormat.DOWNLOAD_FORMAT_TXT_FILTERED){
                cnt = tmpFileDownloadedLine/2;
            }
            else if (pointType == PointType.POINT_TYPE_MEASUREMENT && downloadFormat ==DownloadFormat.DOWNLOAD_FORMAT_TXT){
                cnt = tmpFileDownloadedLine;
            }
            else if (pointType == PointType.POINT_TYPE_MEASUREMENT && downloadFormat ==DownloadFormat.DOWNLOAD_FORMAT_DXF_FAST){
                cnt = tmpFileDownloadedLine;
            }
            else if (pointType == PointType.POINT_TYPE_FIX ){
                cnt =tmpFileDownloadedLine;
            }



            downloadListener.onDownloadProgressNotify(LeicaCommandManager.this,2, cnt, tmpFileName);
            if (downloadFormat == DownloadFormat.DOWNLOAD_FORMAT_GSI || downloadFormat == DownloadFormat.DOWNLOAD_FORMAT_DXF || downloadFormat == DownloadFormat.DOWNLOAD_FORMAT_TXT_DIRECT)
            {
                if(tmpFileDownload.isEmpty())
                {
                    return COMMANDRSPTYPE.TS_ASK_FOR_NEXT_LINE;
                }
                else{
                    // request the next line after a short delay
                    start_next_line_countdown_timer();

                }
            }

            else if (downloadFormat == DownloadFormat.DOWNLOAD_FORMAT_GSI || downloadFormat == DownloadFormat.DOWNLOAD_FORMAT_IDX || downloadFormat == DownloadFormat.DOWNLOAD_FORMAT_TXT || downloadFormat == DownloadFormat.DOWNLOAD_FORMAT_TXT_FILTERED || downloadFormat == DownloadFormat.DOWNLOAD_FORMAT_DXF_FAST)
            {
                return COMMANDRSPTYPE.TS_ASK_FOR_NEXT_LINE;
            }
            return COMMANDRSPTYPE.TS_SYSTEM_WAITING;
        }
    }
    class HandleSetJobNameRunnable extends TsRunnableClass{

        @Override
        public COMMANDRSPTYPE run(String str) {
            Log.d(getClass().getName(),"HandleSetJobNameRunnable:"+str);
            if(str.equals("")){
                return COMMANDRSPTYPE.TS_EXECUTE_AGAIN;
            }
            if(str.contains(",")){
                String[] name = str.split(",");
                to_upload_file_job_number =Integer.parseInt(name[1]);
                Log.d(getClass().getName(),"job number is:"+to_upload_file_job_number);

                return COMMANDRSPTYPE.TS_CONTINTUE;
            }
            return COMMANDRSPTYPE.TS_CONTINTUE;

        }
    }
    class HandleSndCordsRunnable extends TsRunnableClass{

        @Override
        public COMMANDRSPTYPE run(String str) {
            Log.d(getClass().getName(),"HandleSndCordsRunnable:"+str);
            byte[] bytes = str.getBytes();
            uploadListener.onUploadProgressNotify(LeicaCommandManager.this ,2, tmpFileUploadedLine, tmpFileName);


            if(tmpFileUploadedLine == (tmpUploadFileLines.size()-1))//finish command
            {
                return COMMANDRSPTYPE.TS_CONTINTUE;
            }
            if(bytes.length > 0 && bytes[0] == '?'){
                return COMMANDRSPTYPE.TS_UPLOAD_NEXT_LINE;
            }
            return COMMANDRSPTYPE.TS_UPLOAD_NEXT_LINE;
        }
    }
    class HandleDeleteJobRunnable extends TsRunnableClass{

        @Override
        public COMMANDRSPTYPE run(String str) {
            Log.d(getClass().getName(),"HandleDeleteJobRunnable:"+str);
            if(str.equals("")){
                return COMMANDRSPTYPE.TS_EXECUTE_AGAIN;
            }
            return COMMANDRSPTYPE.TS_CONTINTUE;
        }
    }

    private ArrayList<TsCommandModel> runningCommandsList = null;
    private int runCommandIndex = 0;
    private FunctionCompleteListener completeListener =null;
    private InstrumentReadyListener readyListener = null;
    public SerialService serialService;
    public  static boolean isNumeric(String str) {
        try {
            Double.parseDouble(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
    public LeicaCommandManager(Context context ,Connection connection,SerialService serialService,
                               DownloadProcessListener downloadprocessListener,
                               UploadProcessListener uploadProcessListener
                               ) {
        this.connection = connection;
        this.serialService = serialService;
        listOfJobs = new ArrayList<String>();
        listOfConfs = new HashSet<String>();
        filesContents = new HashMap<Integer, String>();
        tmpFileDownload = "";

        runningCommandsList = null;
        runCommandIndex = 0;
        IDX_number = 0;

         tmpFileDownloadedLine = 0;
         downloadListener = downloadprocessListener;
         uploadListener = uploadProcessListener ;
        this.context = context;


    }
    private CountDownTimer nextLineCountDownTimer = null;
    private void start_next_line_countdown_timer()
    {
        if(nextLineCountDownTimer !=null){
            nextLineCountDownTimer.cancel();
            nextLineCountDownTimer =null;
        }

        nextLineCountDownTimer = new CountDownTimer(100, 100){

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
               Log.d(this.getClass().getName(),"start_next_line_countdown_timer finished");
               next();
            }
        };

        nextLineCountDownTimer.start();
    }

    public void setBleSerialService(SerialService service){
        this.serialService =service;
    }

    public void setUploadListener(UploadProcessListener uploadListener) {
        this.uploadListener = uploadListener;
    }

    public void setInstrumentReadyListener(InstrumentReadyListener instrumentReadyListener){
        this.readyListener = instrumentReadyListener;
    }

    public ArrayList<String> getListOfJobs() {
        return listOfJobs;
    }

    public String getDownloadFileContent() {
        return tmpFileDownload;
    }

    public boolean isReady() {
        return isInstrumentReady;
    }

    public interface FunctionCompleteListener{
        public void functionCompleted(LeicaCommandManager leicaCommandManager);
    }

    public interface InstrumentReadyListener{
        public void onInstrumentReady(LeicaCommandManager leicaCommandManager);
    }
    public void disconnected() {

        listOfJobs = new ArrayList<String>();
        listOfConfs = new HashSet<String>();
        filesContents = new HashMap<Integer, String>();
        tmpFileDownload = "";

        tmpFileDownloadedLine = 0;

        runningCommandsList = null;
        runCommandIndex = 0;
        IDX_number = 0;

    }
    public void powerOn() {
        connection.send(new byte[]{});

    }
    public void powerOff() {
        connection.send(new byte[]{});

    }


    public void clear() {
        writeToSocket(new byte[]{});
    }
    public void instrumentInfo() {
        connection.send(new String("".getBytes()));
    }

    public void next() {
        writeToSocket(new byte[]{});
    }

    public void cancelOperation() {
        runningCommandsList = null;
        runCommandIndex = 0;
        writeToSocket(new byte[]{});
    }

    public void initilize(FunctionCompleteListener completeListener){
        Timber.v("initilize");


        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        ArrayList<TsCommandModel> runCommandList = new ArrayList<>();
        runCommandList.add(new TsCommandModel(new byte[]{},new HandleClearRunnable()));
        if(!App.Companion.isSanding()){
            runCommandList.add(new TsCommandModel(new String("".getBytes()).getBytes(),new HandleBeepRunnable()));
            runCommandList.add(new TsCommandModel(new String("".getBytes()).getBytes(),new HandleInstrumentRunnable()));

        }

        runCommandList.add(new TsCommandModel(new byte[]{},new HandleClearRunnable()));
        runCommandList.add(new TsCommandModel("FORM/CONF/LIST\r\n".getBytes(),new HandleListConfRunnable()));
        runCommandList.add(new TsCommandModel(new byte[]{},new HandleClearRunnable()));
        runFunction(runCommandList,completeListener);
    }


    public void listJobs(FunctionCompleteListener completeListener){
        ArrayList<TsCommandModel> runCommandList = new ArrayList<>();
        runCommandList.add(new TsCommandModel(new byte[]{},new HandleClearRunnable()));
        runCommandList.add(new TsCommandModel("JOB/CONF/LIST\r\n".getBytes(),new HandleListJobsRunnable()));
        runCommandList.add(new TsCommandModel(new byte[]{},new HandleClearRunnable()));
        listOfJobs.clear();
        runFunction(runCommandList,completeListener);
    }

    public void downloadFile(String param_separated_by_comma, DownloadFormat downloadFormat, PointType pointType, int txt_num_of_cols, FunctionCompleteListener completeListener) {
        tmpFileDownload = "";

        int idxOrDxf =0;

        tmpFileDownloadedLine = 0;
        int to_download_point_number = 0;
        TXT_number = txt_num_of_cols;



        String[] params = param_separated_by_comma.split(",");
        tmpFileName = params[0];
        String fileName = params[1];
        if (pointType == PointType.POINT_TYPE_FIX)
            to_download_point_number = Integer.parseInt(params[2]);
        if (pointType == PointType.POINT_TYPE_MEASUREMENT)
            to_download_point_number = Integer.parseInt(params[3].replaceAll("",""));

        switch (downloadFormat)
        {
            case DOWNLOAD_FORMAT_GSI:
               idxOrDxf = GSI_number;
                break;
            case DOWNLOAD_FORMAT_IDX:
                idxOrDxf = IDX_number;
                break;
            case DOWNLOAD_FORMAT_TXT:
                idxOrDxf = IDX_number;
                break;
            case DOWNLOAD_FORMAT_TXT_FILTERED:
                idxOrDxf = IDX_number;
                break;
            case DOWNLOAD_FORMAT_DXF:
                idxOrDxf = DXF_number;
                if(!App.Companion.isSanding()){
                    to_download_point_number*=120;
                }
                break;
            case DOWNLOAD_FORMAT_DXF_FAST:
                idxOrDxf = IDX_number;
                break;
            case DOWNLOAD_FORMAT_TXT_DIRECT:
                idxOrDxf = TXT_number;
                break;
            case DOWNLOAD_FORMAT_XML:
                idxOrDxf = XML_number;
                break;
        }

        if(App.Companion.isSanding()){
            idxOrDxf = GSI_number;
        }
        this.downloadFormat = downloadFormat;
        this.pointType = pointType;
        downloadListener.onDownloadProgressNotify(this,1, to_download_point_number, tmpFileName);


        ArrayList<TsCommandModel> runCommandList = new ArrayList<>();
        runCommandList.add(new TsCommandModel(new byte[]{},new HandleClearRunnable()));


        runCommandList.add(new TsCommandModel(("FORM/SET/" + idxOrDxf + "\r\n").getBytes(),new HandleFormSetRunnable()));
        if (pointType == PointType.POINT_TYPE_FIX)
        {
            //JOB / RCV / COORDS / MyJob \r\n"
            runCommandList.add(new TsCommandModel(("JOB/RCV/COORDS/" + fileName + "\r\n").getBytes(),new HandleRcvCordsRunnable()));
        }
        if (pointType == PointType.POINT_TYPE_MEASUREMENT)
        {
            runCommandList.add(new TsCommandModel(("JOB/RCV/OBSERV/" + fileName + "\r\n").getBytes(),new HandleRcvCordsRunnable()));

        }
        runCommandList.add(new TsCommandModel(new byte[]{},new HandleClearRunnable()));
        runFunction(runCommandList,completeListener);

    }

    public void uploadFile(int jobNumber,
                           String param,
                           List<String> fileContent,
                           FunctionCompleteListener completeListener) {

         String fileName = param.replace("0:\\","");
        tmpFileUploadedLine = 0;
        tmpUploadFileLines = fileContent;
         tmpFileName = fileName;

        int lines = fileContent.size();
        uploadListener.onUploadProgressNotify(this ,1, lines, tmpFileName);




        ArrayList<TsCommandModel> runCommandList = new ArrayList<>();
        runCommandList.add(new TsCommandModel(new byte[]{},new HandleClearRunnable()));
        if(!App.Companion.isSanding()){
            runCommandList.add(new TsCommandModel(("JOB/SET/" + fileName + "/" + jobNumber + "\r\n").getBytes(), new HandleSetJobNameRunnable()));
            runCommandList.add(new TsCommandModel(new byte[]{},new HandleClearRunnable()));
            runCommandList.add(new TsCommandModel(new byte[]{},new HandleClearRunnable()));

        }else {
            this.to_upload_file_job_number = jobNumber;
        }
        runCommandList.add(new TsCommandModel(("FORM/SET/" + IDX_number + "\r\n").getBytes(),new HandleFormSetRunnable()));
        runCommandList.add(new TsCommandModel(new byte[]{},new HandleClearRunnable()));
        runCommandList.add(new TsCommandModel(new byte[]{},new HandleClearRunnable()));
        Log.d(this.getClass().getName(),"job number is:"+this.to_upload_file_job_number);

        if(App.Companion.isSanding()){
            runCommandList.add(new TsCommandModel(("JOB/SND/COORD/" + this.to_upload_file_job_number + "\r\n").getBytes(),new HandleSndCordsRunnable()));
        }else{
            runCommandList.add(new TsCommandModel(("JOB/SND/COORDS/" + this.to_upload_file_job_number + "\r\n").getBytes(),new HandleSndCordsRunnable()));
        }
        runCommandList.add(new TsCommandModel(new byte[]{},new HandleClearRunnable()));
        runCommandList.add(new TsCommandModel(new byte[]{},new HandleClearRunnable()));
        runFunction(runCommandList,completeListener);
    }

    public void deleteJob(int jobNumber, FunctionCompleteListener completeListener) {
        ArrayList<TsCommandModel> runCommandList = new ArrayList<>();
        runCommandList.add(new TsCommandModel(new byte[]{},new HandleClearRunnable()));
        runCommandList.add(new TsCommandModel(new byte[]{},new HandleClearRunnable()));

        runCommandList.add(new TsCommandModel(("JOB/ERASE/"+jobNumber+ "\r\n").getBytes(),new HandleDeleteJobRunnable()));
        runCommandList.add(new TsCommandModel(new byte[]{},new HandleClearRunnable()));
        runCommandList.add(new TsCommandModel(new byte[]{},new HandleClearRunnable()));

        runFunction(runCommandList,completeListener);
    }

    private void runFunction(ArrayList<TsCommandModel> runCommand,FunctionCompleteListener completeListener){
        runningCommandsList = runCommand;
        this.completeListener = completeListener;
        executeFunction();
    }

    private void executeFunction() {
        if(runningCommandsList == null || (runCommandIndex >= runningCommandsList.size()))
        {
            runningCommandsList = null;
            runCommandIndex = 0;
            if(completeListener !=null){
                completeListener.functionCompleted(this);
            }
        }else{
            TsCommandModel command = runningCommandsList.get(runCommandIndex);
            if (new String(command.command).startsWith("JOB/SND/COORDS/")) {
                command.command =  ("JOB/SND/COORDS/" + to_upload_file_job_number + "\r\n").getBytes();
            }
            Timber.d(""+new String(command.command));
            writeToSocket(command.command);
        }

    }

    public boolean isConnected() {
        boolean connected = false;
        if (serialService != null && serialService.isConnected()) {
            connected = true;
            Log.d("","connected true1");
        }

        if(connection!= null && connection.isConnected()) {
            connected = true;
            Log.d("","connected true2");
        }
        return connected;
    }

    private void writeToSocket(String str){
        if(serialService.isConnected()){
            try {
                serialService.write(str.getBytes());
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        else if(connection.isConnected()){
            connection.send(str);
        }

    }

    private void writeToSocket(byte[] str){
        if(serialService.isConnected()){
            try {
                serialService.write(str);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        else if(connection.isConnected()){
            connection.send(str);
        }

    }



        public static String toHexString(byte[] bytes) {
            StringBuilder hex = new StringBuilder();
            for (int i = 0; i < bytes.length; i++) {
                String hexString = String.format("", bytes[i]);
                hex.append(hexString);
            }
            return hex.toString();
    }

    public void handleReceivedData(byte[] bytes) {
        String newData = null;
        try {
            newData = new String(bytes,"ascii").replaceAll("\r\n","");

            handleReceivedData(newData);

        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    public void handleReceivedData(String newData) {
        Log.d(   "","data1:" +toHexString(newData.getBytes()));


        if(runningCommandsList == null || (runCommandIndex >= runningCommandsList.size())) {

        }
        else{
            TsCommandModel commandModel = runningCommandsList.get(runCommandIndex);
            COMMANDRSPTYPE rsp = commandModel.handleRsp.run(newData);
            Timber.v(""+rsp);
            switch (rsp){
                case TS_CONTINTUE:
                    runCommandIndex++;
                    executeFunction();
                    break;
                case TS_SYSTEM_WAITING:
                    break;
                case TS_ERROR:
                    break;
                case TS_ASK_FOR_NEXT_LINE:
                    Timber.v("asking for next line ----->");
                    next();
                    break;
                case TS_EXECUTE_AGAIN:
                    Timber.v("executing again ----->");
                    Timber.d(""+new String(commandModel.command));
                    writeToSocket(commandModel.command);
                    break;
                case TS_UPLOAD_NEXT_LINE:
                    String content = tmpUploadFileLines.get(tmpFileUploadedLine++);
                    content +="\r\n";
                    Timber.v("sending line("+tmpFileUploadedLine+"/" +(tmpUploadFileLines.size()-1)+"):"+content);
                    writeToSocket(content);
                    break;
            }
        }

    }


}
