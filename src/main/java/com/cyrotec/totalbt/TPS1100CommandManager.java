/*
 * Command queue for the Leica TPS1100 series, shaped like LeicaCommandManager. Every command goes
 * out framed as the TPS1100 link frames its replies: the 0x21 start byte, seven header bytes
 * holding the payload length, the payload and CR LF. Replies are decoded with
 * TPS1100SerialPayloadDecoder; an empty payload asks for the next line, END closes a listing, and
 * the instrument sends its jobs as GSI-16 lines, which TsFileUtils converts to the chosen format.
 */
package com.cyrotec.totalbt;

import android.content.Context;

import com.cyrotec.totalbt.LeicaCommandManager.COMMANDRSPTYPE;
import com.cyrotec.totalbt.LeicaCommandManager.TsRunnableClass;
import com.psp.bluetoothlibrary.Connection;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

public class TPS1100CommandManager {
    /** Ends a listing; the decoder drops control bytes, so the end mark is text. */
    static final String END = "EOF";

    public interface DownloadProcessListener {
        void onDownloadProgressNotify(TPS1100CommandManager manager, int status, int value, String name);
    }

    public interface UploadProcessListener {
        void onUploadProgressNotify(TPS1100CommandManager manager, int status, int value, String name);
    }

    public interface InstrumentReadyListener {
        void onInstrumentReady(TPS1100CommandManager manager);
    }

    public interface FunctionCompleteListener {
        void functionCompleted(TPS1100CommandManager manager);
    }

    public String instrumentName = "";
    public Connection connection;
    public SerialService serialService;
    private final Context context;
    private DownloadProcessListener downloadListener;
    private UploadProcessListener uploadListener;
    private InstrumentReadyListener readyListener;
    private ArrayList<String> listOfJobs = new ArrayList<>();
    private String tmpFileName = "";
    private String tmpFileDownload = "";
    private int tmpFileDownloadedLine = 0;
    private DownloadFormat downloadFormat = DownloadFormat.DOWNLOAD_FORMAT_GSI;
    private PointType pointType = PointType.POINT_TYPE_MEASUREMENT;
    private List<String> tmpUploadFileLines = new ArrayList<>();
    private int tmpFileUploadedLine = 0;

    private static class TsCommandModel {
        final String command;
        final TsRunnableClass handleRsp;

        TsCommandModel(String command, TsRunnableClass handleRsp) {
            this.command = command;
            this.handleRsp = handleRsp;
        }
    }

    /** Each function is one command; it runs until its handler answers TS_CONTINTUE. */
    private TsCommandModel runningCommand = null;
    private FunctionCompleteListener completeListener = null;

    public TPS1100CommandManager(Context context, Connection connection, SerialService serialService,
                                 DownloadProcessListener downloadProcessListener,
                                 UploadProcessListener uploadProcessListener) {
        this.context = context;
        this.connection = connection;
        this.serialService = serialService;
        this.downloadListener = downloadProcessListener;
        this.uploadListener = uploadProcessListener;
    }

    public void setBleSerialService(SerialService service) {
        this.serialService = service;
    }

    public void setUploadListener(UploadProcessListener uploadListener) {
        this.uploadListener = uploadListener;
    }

    public void setInstrumentReadyListener(InstrumentReadyListener instrumentReadyListener) {
        this.readyListener = instrumentReadyListener;
    }

    public ArrayList<String> getListOfJobs() {
        return listOfJobs;
    }

    public void disconnected() {
        listOfJobs = new ArrayList<>();
        tmpFileDownload = "";
        tmpFileDownloadedLine = 0;
        runningCommand = null;
    }

    /** Asks for the instrument's identity; the reply reads "INSTRUMENT: name". */
    public void initilize(FunctionCompleteListener completeListener) {
        runFunction(new TsCommandModel("", new TsRunnableClass() {
            @Override
            public COMMANDRSPTYPE run(String str) {
                instrumentName = str.length() > 12 ? str.substring(12) : str;
                if (readyListener != null) {
                    readyListener.onInstrumentReady(TPS1100CommandManager.this);
                }
                return COMMANDRSPTYPE.TS_CONTINTUE;
            }
        }), completeListener);
    }

    /** Jobs come one per line as "name,number,fix points,measurements", ended by END. */
    public void listJobs(FunctionCompleteListener completeListener) {
        listOfJobs.clear();
        runFunction(new TsCommandModel("JOB/CONF/LIST", new TsRunnableClass() {
            @Override
            public COMMANDRSPTYPE run(String str) {
                if (str.equals(END)) {
                    return COMMANDRSPTYPE.TS_CONTINTUE;
                }
                listOfJobs.add(str);
                return COMMANDRSPTYPE.TS_ASK_FOR_NEXT_LINE;
            }
        }), completeListener);
    }

    /**
     * Receives the job of the item ("name,number,fix,meas") as GSI-16 lines and hands them to
     * TsFileUtils.writeFile when END closes the transfer. The conf argument has no use here.
     */
    public void downloadFile(String item, DownloadFormat downloadFormat, PointType pointType, int conf,
                             FunctionCompleteListener completeListener) {
        String[] params = item.split(",");
        tmpFileName = params[0];
        tmpFileDownload = "";
        tmpFileDownloadedLine = 0;
        this.downloadFormat = downloadFormat;
        this.pointType = pointType;
        int expected = params.length > 3 ? Integer.parseInt(params[3].replaceAll("[^\\d]", "")) : 0;
        downloadListener.onDownloadProgressNotify(this, 1, expected, tmpFileName);

        runFunction(new TsCommandModel("JOB/RCV/OBSERV/" + params[1].trim(), new TsRunnableClass() {
            @Override
            public COMMANDRSPTYPE run(String str) {
                if (str.equals(END)) {
                    TsFileUtils.INSTANCE.writeFile(context, tmpFileName, tmpFileDownload,
                            TPS1100CommandManager.this.downloadFormat, TPS1100CommandManager.this.pointType);
                    return COMMANDRSPTYPE.TS_CONTINTUE;
                }
                tmpFileDownload += str + "\r\n";
                tmpFileDownloadedLine++;
                downloadListener.onDownloadProgressNotify(TPS1100CommandManager.this, 2,
                        tmpFileDownloadedLine, tmpFileName);
                return COMMANDRSPTYPE.TS_ASK_FOR_NEXT_LINE;
            }
        }), completeListener);
    }

    /** Sends the lines into the job with that number; each line waits for the instrument's answer. */
    public void uploadFile(int jobNumber, String param, List<String> fileContent,
                           FunctionCompleteListener completeListener) {
        tmpFileName = param.replace("0:\\", "");
        tmpUploadFileLines = fileContent;
        tmpFileUploadedLine = 0;
        uploadListener.onUploadProgressNotify(this, 1, fileContent.size(), tmpFileName);

        runFunction(new TsCommandModel("JOB/SND/COORDS/" + jobNumber, new TsRunnableClass() {
            @Override
            public COMMANDRSPTYPE run(String str) {
                uploadListener.onUploadProgressNotify(TPS1100CommandManager.this, 2, tmpFileUploadedLine, tmpFileName);
                if (tmpFileUploadedLine >= tmpUploadFileLines.size()) {
                    return COMMANDRSPTYPE.TS_CONTINTUE;
                }
                return COMMANDRSPTYPE.TS_UPLOAD_NEXT_LINE;
            }
        }), completeListener);
    }

    /** Erases the job with that number; the instrument's answer completes it. */
    public void deleteJob(int jobNumber, FunctionCompleteListener completeListener) {
        runFunction(new TsCommandModel("JOB/ERASE/" + jobNumber, new TsRunnableClass() {
            @Override
            public COMMANDRSPTYPE run(String str) {
                return COMMANDRSPTYPE.TS_CONTINTUE;
            }
        }), completeListener);
    }

    private void runFunction(TsCommandModel command, FunctionCompleteListener completeListener) {
        runningCommand = command;
        this.completeListener = completeListener;
        writeToSocket(command.command);
    }

    public boolean isConnected() {
        return (serialService != null && serialService.isConnected())
                || (connection != null && connection.isConnected());
    }

    private void writeToSocket(String payload) {
        byte[] frame = (String.format(Locale.US, "!%07d", payload.length()) + payload + "\r\n")
                .getBytes(StandardCharsets.ISO_8859_1);
        if (serialService != null && serialService.isConnected()) {
            try {
                serialService.write(frame);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        } else if (connection != null && connection.isConnected()) {
            connection.send(frame);
        }
    }

    /** The framed replies are read from the bytes; the classic link's text copy is only logged. */
    public void handleReceivedData(String text) {
        Timber.v("TPS1100 text: %s", text);
    }

    public void handleReceivedData(byte[] bytes) {
        String line = TPS1100SerialPayloadDecoder.decodeChunk(bytes);
        if (line.isEmpty() || runningCommand == null) {
            return;
        }
        switch (runningCommand.handleRsp.run(line)) {
            case TS_CONTINTUE:
                runningCommand = null;
                if (completeListener != null) {
                    completeListener.functionCompleted(this);
                }
                break;
            case TS_ASK_FOR_NEXT_LINE:
                writeToSocket("");
                break;
            case TS_UPLOAD_NEXT_LINE:
                writeToSocket(tmpUploadFileLines.get(tmpFileUploadedLine++));
                break;
            default:
                break;
        }
    }
}
