/*
 * Builds a sensor-data signal string from motion, orientation, touch, text, background-event and
 * device-info managers that the host creates and registers through the public create, initialize
 * and set methods. generateSignal checks that the motion and orientation managers exist and then
 * calls buildSignal. buildSignal either returns a cached signal while few sensor events have
 * arrived, or gathers labelled values into an ordered list (in the DCI manager's order when it
 * supplies one), hands the list to SensorDataBuilder, and appends request, token and server-side
 * values. After a full build it resets the per-session managers and restarts the sensor listeners
 * through the handler that buildSignal creates. Static readiness flags, shared by all instances,
 * drive onInitSuccess, which fires the host's init callback once every required manager is ready;
 * isWindowRegistered keeps its own static list of window hash codes.
 */
package com.lormeto.cyfsecurity;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import app.auth.TokenManager;
import app.auth.ErrorLogger;
import app.auth.BaseRequest;
import app.auth.SessionState;
import auth.ProcessState;
import auth.OrientationManager;
import auth.TraceFormatter;
import auth.PerformanceMeter;
import auth.ViewUtils;
import auth.SystemInfoManager;
import auth.SignalCache;
import auth.MotionManager;
import auth.TouchManager;
import auth.Strings2;
import auth.BackgroundEventManager;
import auth.TextManager;
import auth.DciManager;
import auth.Triple;
import auth.InitListener;
import auth.AdditionalManager;
import auth.Logger2;
import app.auth.TouchSession;
import app.auth.FeistelCipher;

/**
 * Main SDK engine.
 * Collects motion, orientation, touch, text and device data and builds the sensor data signal.
 */

public class CYFManager implements InitListener {

    /**
     * Hash codes of windows already seen by isWindowRegistered. The list is static, so it is
     * shared by every instance, and this class never clears it; it grows by one entry for each new
     * window.
     */
    private static final ArrayList windowHashes = new ArrayList();
    /**
     * These readiness flags are static but the managers they guard are instance fields. Once one
     * instance has initialised a manager, another instance's initialize call skips creating its
     * own, and that instance's field stays null.
     */
    private  static boolean systemInfoReady = false;
    private  static boolean backgroundEventReady = false;
    private  static boolean additionalManagerReady = false;
    private  static boolean dciManagerReady = false;
    /**
     * Status code that is appended last to the measures string. buildSignal sets it to 12 when the
     * hash of the DCI server-side signal differs from the hash held by SignalCache.
     */
    private int dciStatus;
    /**
     * One-shot guard, so at most one init callback (success or failure) reaches
     * CYFMonitor.initCallback.
     */
    private boolean sdkCallbackFired;


    private TextManager textManager = null;
    private MotionManager motionManager = null;
    private OrientationManager orientationManager = null;
    private TouchManager touchManager = null;
    private BackgroundEventManager backgroundEventManager = null;
    private AdditionalManager additionalManager = null;
    private DciManager dciManager = null;
    private SystemInfoManager systemInfoManager = null;
    /**
     * True while a delayed regeneration is pending, so the cache path of buildSignal schedules at
     * most one Timer at a time.
     */
    private AtomicBoolean refreshScheduled = new AtomicBoolean(false);
    /**
     * Created lazily by the first buildSignal call, on the calling thread's looper or on the main
     * looper when that thread has none. restartSensorListeners posts to it, so it depends on
     * buildSignal having run first.
     */
    private Handler mainHandler = null;
    /**
     * Starts at -1 so that the first refreshEncryptKey call raises it to 0, which passes the
     * every-fifth check.
     */
    private int refreshCounter = -1;

    /**
     * Time of the last DCI creation or reconfiguration. While it is null, canRefreshDSC always
     * answers false.
     */
    private Date lastDciRefresh = null;
    /**
     * Makes both setTextListener overloads share one lazily created TextManager. The Context from
     * the first call that finds an EditText is the one used.
     */
    private boolean textManagerCreated = false;

    /**
     * Cleared by setDCIManagerInitialNotRequired, after which onInitSuccess no longer waits for
     * the DCI manager.
     */
    private boolean dciInitRequired = true;

    /**
     * Restart sensor listeners.
     */
    private void restartSensorListeners() {
        // The work runs on mainHandler. When the activity is not visible, nothing happens and the
        // listeners stay in their current state.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if(CYFMonitor.isActivityVisible()){
                    stopMotionListener();
                    stopOrientationListener();
                    // The key refresh runs between the stop and the start, while neither sensor
                    // listener is active.
                    refreshEncryptKey();
                    startMotionListener();
                    startOrientationListener();
                }
            }
        });
    }

    /**
     * lastDciRefresh is set before configure runs, so even when configure throws, canRefreshDSC
     * waits a full interval before it allows another refresh.
     */
    private synchronized void reconfigureDci(final Application application, final String clientId, final String companyId) {
        try {
            if (application != null && this.dciManager != null) {
                lastDciRefresh = new Date();
                this.dciManager.configure(application, clientId, companyId);
            }
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }

    /**
     * Reset sensor listeners.
     */
    private void resetMotionAndOrientation() {
        // Neither manager is null-checked here. A null manager or a failing reset is caught and
        // logged, and if the orientation reset throws, the motion reset is skipped.
        try {
            this.orientationManager.reset();
            this.motionManager.reset();
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }

    /**
     * Reset touch, text and session state.
     */
    private void resetManagers() {
        // touchManager and textManager are reset only when they exist, but the static SessionState
        // and TouchSession resets run on every call. buildSignal calls this after each full build,
        // so touch and text data start afresh for the next signal.
        try {
            if (this.touchManager != null) {
                this.touchManager.reset();
            }

            if (this.textManager != null) {
                this.textManager.reset();
            }

            SessionState.reset();
            TouchSession.reset();

        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }

    private void refreshEncryptKey() {
            // Throttles key regeneration to the first call and then every fifth call. For example,
            // counter values 0 and 5 pass, while values 1 to 4 return early.
            refreshCounter++;
            if (refreshCounter % 5 != 0) {
                return;
            }

            try {
                // encryptKeyN runs on a new thread, so the handler task that called this method is
                // not blocked. Any failure inside that thread is outside this try block.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        SensorDataBuilder.getInstance().encryptKeyN();
                    }
                }).start();

            } catch (Exception e) {

            }
    }

    /**
     * Assembles one signal. When both sensor managers hold fewer than 32 events and the cache is
     * valid, it returns the cached value. Otherwise it builds the full ordered list, may refresh
     * the cache, resets per-session state and restarts the listeners.
     */
    String buildSignal() {
        Logger2.i(Strings2.decode(""), Strings2.decode("")+Thread.currentThread());
        // Start time for two measurements: the data-gathering cost placed into measures, and the
        // total cost that is logged.
        long start = SystemClock.uptimeMillis();

        // Fills SessionState.storageKey from PerformanceMeter when it matches the decoded marker,
        // so later calls reuse the stored value.
        if (SessionState.storageKey.equals(Strings2.decode(""))) {
            SessionState.storageKey = PerformanceMeter.measurePerformance();
        }

        if (this.mainHandler == null) {
            final Looper l = Looper.myLooper();
            if (l != null) {
                this.mainHandler = new Handler(l);
            } else {
                final Looper mainL= Looper.getMainLooper();
                this.mainHandler = new Handler(mainL);
            }
        }

        String osSensorData = Strings2.decode("");
        String systemInfoString = Strings2.decode("");
        String commonSystemInfoString = Strings2.decode("");
        String androidSpecificSystemInfoString = Strings2.decode("");
        String monitorInfoString = CYFMonitor.initCallback != null ? "" : "";

        // Cache path: getTotalEventsCount is below 32 on both managers and SignalCache is valid.
        // The cached signal is joined with request sensor data, token and server signal, and no
        // new build is made.
        if (this.motionManager.getTotalEventsCount() < 32 && this.orientationManager.getTotalEventsCount() < 32 && SignalCache.getInstance().isValid()) {
            String sig0 = SignalCache.getInstance().get();
            // The compareAndSet lets only one caller schedule the refresh. The TimerTask calls
            // generateSignal after 5000 ms on the Timer's thread, which refills the cache once
            // more events may have arrived.
            if (this.refreshScheduled.compareAndSet(false, true)) {
                // after a delay, regenerate the signal
                Timer t = new Timer();
                t.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        CYFManager.this.generateSignal();
                        // generateSignal catches its own exceptions, so this line still runs after
                        // a failed build and another refresh can be scheduled later.
                        refreshScheduled.compareAndSet(true, false);
                    }
                }, 5000L);
            }
            String sk = SignalCache.getInstance().getServerSignal();

            String sig = sig0 + "" + BaseRequest.getInstance().getSensorData() + "" + TokenManager.getInstance().getToken() + "" + sk;
                // Listeners restart on the cache path as well, but resetManagers is not called
                // here, so touch and text data keep accumulating until a full build.
                restartSensorListeners();


            return sig;
        }

        String systemInfoStringA;
        // Without a system-info manager, the three device strings keep their decoded defaults and
        // systemInfoStringA is empty.
        SystemInfoManager manager = this.systemInfoManager;
        if (manager != null) {
            osSensorData = manager.getSensorData();
            systemInfoString = this.systemInfoManager.getDeviceInfo();
            systemInfoStringA = this.systemInfoManager.getNewDeviceInfo();
        } else {
            systemInfoStringA = "";
        }

        AdditionalManager commonManager = this.additionalManager;
        if (commonManager != null) {
            // Each getter is called twice, once for the null check and once for the value. An
            // exception leaves the decoded default in place.
            try {
                commonSystemInfoString = (this.additionalManager.getCommonDeviceInfo() != null) ? this.additionalManager.getCommonDeviceInfo() : "";
            } catch (Exception ignored) {
            }

            try {
                androidSpecificSystemInfoString = (this.additionalManager.getAndroidSpecificDeviceInfo() != null) ? this.additionalManager.getAndroidSpecificDeviceInfo() : "";
            } catch (Exception ignored) {
            }
        }

        int systemInfoHash = TraceFormatter.stringToInt(osSensorData);
        // Combines the OS sensor data, its integer hash, a fresh random int (so this value differs
        // on every call) and half the session start time. For example, sessionStartMillis 1000
        // contributes 500.
        String systemInfoSignal = new StringBuilder(osSensorData).append("").append(systemInfoHash).append("").append(String.valueOf((new Random()).nextInt())).append("").append(TouchSession.sessionStartMillis / 2L).toString();
        // motionData comes from orientationManager and accelerometerData from motionManager. Each
        // Triple carries a Pair of two strings as first and Long counts as second and third.
        final Triple motionData = this.orientationManager.getSensorData();
        final Triple accelerometerData = this.motionManager.getSensorData();

        final String orientationBackgroundEvent = this.orientationManager.getBackgroundEvent();
        final String accelerometerBackgroundEvent = this.motionManager.getBackgroundEvent();
        // Defaults of an empty string and a zero count are used when the touch or text manager is
        // absent.
        Pair<String, Long> textData = new Pair<>("", 0L);
        Pair<String, Long> touchData = new Pair<>("", 0L);
        if (this.touchManager != null) {
            touchData = this.touchManager.getSensorData();
        }
        if (this.textManager != null) {
            textData = this.textManager.getSensorData();
        }
        String formHistory = (String) textData.first;
        String touchEvents = (String) touchData.first;
        String touchStats = SessionState.touchStats;
        String backgroundEventMeasure = "";
        if (this.backgroundEventManager != null) {
            backgroundEventMeasure = this.backgroundEventManager.getEventString();
        }


        // Unreliable is checked before availability, so unreliable data that is also unavailable
        // reports the unreliable value. An exception selects a third value.
        String sensorDataReliability = Strings2.decode("");
        try {
            if (this.orientationManager.isDataUnreliable()) {
                sensorDataReliability = Strings2.decode("");
            } else if (!this.orientationManager.isDataAvailable()) {
                sensorDataReliability = Strings2.decode("");
            }
        } catch (Exception e) {
            sensorDataReliability = Strings2.decode("");
        }

        String accelerometerReliability = Strings2.decode("");
        try {
            if (this.motionManager.isDataUnreliable()) {
                accelerometerReliability = Strings2.decode("");
            } else if (!this.motionManager.isDataAvailable()) {
                accelerometerReliability = Strings2.decode("");
            }
        } catch (Exception e) {
            accelerometerReliability = Strings2.decode("");
        }

        final String sensorReliabilityMeasures = sensorDataReliability + "" + accelerometerReliability + "" + Strings2.decode("");
        // Measured before the ordered list is built, so this cost covers only data gathering. It
        // is then multiplied by 1000; for example, 7 ms becomes 7000.
        long osSensorDataCost_milli = SystemClock.uptimeMillis() - start;
        final long osSensorDataCost_nano = osSensorDataCost_milli * 1000L;

        // Each flag is 1 or 0: the first reports a call off the main looper, the second a
        // background process.
        int inWorkerThread = Looper.myLooper() != Looper.getMainLooper() ? 1 : 0;
        int inBkgnd = ProcessState.isBackgroundProcess() ? 1 : 0;
        // Sum of the four per-source counts. For example, text 2, touch 10, orientation 40 and
        // motion 40 give 92.
        long eventCount = ((Long) textData.second + (Long) touchData.second + (Long) motionData.second + (Long) accelerometerData.second);
        long sessionDuration = System.currentTimeMillis() - TouchSession.sessionStartMillis;
        long textEventCount = (textManager != null) ? textManager.getTotalEventsCount() : 0L;
        long touchEventCount = (touchManager != null) ? touchManager.getTotalTouchEventsCount() : 0L;
        // The casts truncate to int before packing. sessionDuration is the elapsed time since
        // TouchSession.sessionStartMillis in milliseconds and becomes the key for the checksum.
        long consumptionChecksum = encodeCounters((int) eventCount, (int) (textEventCount + touchEventCount + (Long) motionData.third + (Long) accelerometerData.third), (int) sessionDuration);
        // The field order here is fixed. getDciStatus is read before the server-side hash check
        // below, so a status of 12 set in this call first appears in the next signal's measures.
        String measures = textData.second + "" + touchData.second + "" + motionData.second + "" + accelerometerData.second + "" + eventCount + "" + sessionDuration + "" + textEventCount + "" + touchEventCount + "" + motionData.third + "" + accelerometerData.third + "" + (TouchSession.eventCount * 1000L) + "" + osSensorDataCost_nano + "" + TouchSession.lastKeyType + "" + consumptionChecksum + "" + TouchSession.sessionStartMillis + "" + getDciStatus();
        // The two variants differ only by their decoded suffix. measuresOri goes into brief and
        // measuresSS into briefSs.
        String measuresOri = measures + Strings2.decode("");
        String measuresSS  = measures + Strings2.decode("");

        String backgroundEvents = inWorkerThread + "" + inBkgnd;

        // Splits the first element of each Triple into its two string parts.
        String orientationC1 = (String) ((Pair) motionData.first).first;
        String orientationC2 = (String) ((Pair) motionData.first).second;

        String accelerometerC1 = (String) ((Pair) accelerometerData.first).first;
        String accelerometerC2 = (String) ((Pair) accelerometerData.first).second;


        String robustness;
        ArrayList orderedData = new ArrayList();
        // Every list starts with this header pair, followed by the DCI JavaScript signals when
        // present, and then the brief values.
        orderedData.add(new Pair("", Strings2.decode("")));

        if (this.dciManager != null && this.dciManager.getJsSignals() != null) {
            orderedData.add(new Pair(Strings2.decode(""), this.dciManager.getJsSignals()));

        }
        String serverSsJs = "";


        // Compares the SHA-256 hash of the current server-side signal with the one SignalCache
        // last stored. Nothing in this class resets status 12 except a later setDciStatus call.
        boolean getDciSS = (getDciManager() != null && getDciManager().getServerSideSignal() != null);
        if (getDciSS) {
            serverSsJs = getDciManager().getServerSideSignal();
            String testSSHash = TraceFormatter.hashStringSHA256(serverSsJs);
            String last = SignalCache.getInstance().getLastSSHash();
            boolean error = !testSSHash.equals(last);
            if (error) {
                setDciStatus(12);
            }
        }
        // Insertion order gives the default field order. When the DCI manager supplies an order,
        // only the keys named in it are used, in that order, and names missing from the map are
        // skipped.
        LinkedHashMap<String, Pair<String, String>> brief = new LinkedHashMap<String, Pair<String, String>>();
        brief.put(Strings2.decode(""), new Pair<String, String>(Strings2.decode(""), ""));
        brief.put(Strings2.decode(""), new Pair<String, String>(Strings2.decode(""), ""));
        brief.put(Strings2.decode(""), new Pair<String, String>(Strings2.decode(""), ""));
        brief.put(Strings2.decode(""), new Pair<String, String>(Strings2.decode(""), systemInfoSignal));
        brief.put(Strings2.decode(""), new Pair<String, String>(Strings2.decode(""), sensorReliabilityMeasures));
        brief.put(Strings2.decode(""), new Pair<String, String>(Strings2.decode(""), touchStats));
        brief.put(Strings2.decode(""), new Pair<String, String>(Strings2.decode(""), backgroundEventMeasure));
        brief.put(Strings2.decode(""), new Pair<String, String>(Strings2.decode(""), systemInfoStringA));
        brief.put(Strings2.decode(""), new Pair<String, String>(Strings2.decode(""), formHistory));
        brief.put(Strings2.decode(""), new Pair<String, String>(Strings2.decode(""), SessionState.storageKey));
        brief.put(Strings2.decode(""), new Pair<String, String>(Strings2.decode(""), measuresOri));
        brief.put(Strings2.decode(""), new Pair<String, String>(Strings2.decode(""), touchEvents));
        brief.put(Strings2.decode(""), new Pair<String, String>(Strings2.decode(""), SessionState.eventData));
        brief.put(Strings2.decode(""), new Pair<String, String>(Strings2.decode(""), orientationC2));
        brief.put(Strings2.decode(""), new Pair<String, String>(Strings2.decode(""), orientationBackgroundEvent));
        brief.put(Strings2.decode(""), new Pair<String, String>(Strings2.decode(""), orientationC1));
        brief.put(Strings2.decode(""), new Pair<String, String>(Strings2.decode(""), accelerometerC2));
        brief.put(Strings2.decode(""), new Pair<String, String>(Strings2.decode(""), accelerometerBackgroundEvent));
        brief.put(Strings2.decode(""), new Pair<String, String>(Strings2.decode(""), accelerometerC1));
        brief.put(Strings2.decode(""), new Pair<String, String>(Strings2.decode(""), backgroundEvents));
        brief.put(Strings2.decode(""), new Pair<String, String>(Strings2.decode(""), systemInfoString));
        brief.put(Strings2.decode(""), new Pair<String, String>(Strings2.decode(""), commonSystemInfoString));
        brief.put(Strings2.decode(""), new Pair<String, String>(Strings2.decode(""), androidSpecificSystemInfoString));
        brief.put(Strings2.decode(""), new Pair<String, String>(Strings2.decode(""), monitorInfoString));


        // Mirrors brief entry for entry, except that it carries measuresSS instead of measuresOri.
        // It is used only for the cached variant.
        LinkedHashMap<String, Pair<String, String>> briefSs = new LinkedHashMap<String, Pair<String, String>>();

        briefSs.put(Strings2.decode(""), new Pair<String, String>(Strings2.decode(""), ""));
        briefSs.put(Strings2.decode(""), new Pair<String, String>(Strings2.decode(""), ""));
        briefSs.put(Strings2.decode(""), new Pair<String, String>(Strings2.decode(""), ""));
        briefSs.put(Strings2.decode(""), new Pair<String, String>(Strings2.decode(""), systemInfoSignal));
        briefSs.put(Strings2.decode(""), new Pair<String, String>(Strings2.decode(""), sensorReliabilityMeasures));
        briefSs.put(Strings2.decode(""), new Pair<String, String>(Strings2.decode(""), touchStats));
        briefSs.put(Strings2.decode(""), new Pair<String, String>(Strings2.decode(""), backgroundEventMeasure));
        briefSs.put(Strings2.decode(""), new Pair<String, String>(Strings2.decode(""), systemInfoStringA));
        briefSs.put(Strings2.decode(""), new Pair<String, String>(Strings2.decode(""), formHistory));
        briefSs.put(Strings2.decode(""), new Pair<String, String>(Strings2.decode(""), SessionState.storageKey));
        briefSs.put(Strings2.decode(""), new Pair<String, String>(Strings2.decode(""), measuresSS));
        briefSs.put(Strings2.decode(""), new Pair<String, String>(Strings2.decode(""), touchEvents));
        briefSs.put(Strings2.decode(""), new Pair<String, String>(Strings2.decode(""), SessionState.eventData));
        briefSs.put(Strings2.decode(""), new Pair<String, String>(Strings2.decode(""), orientationC2));
        briefSs.put(Strings2.decode(""), new Pair<String, String>(Strings2.decode(""), orientationBackgroundEvent));
        briefSs.put(Strings2.decode(""), new Pair<String, String>(Strings2.decode(""), orientationC1));
        briefSs.put(Strings2.decode(""), new Pair<String, String>(Strings2.decode(""), accelerometerC2));
        briefSs.put(Strings2.decode(""), new Pair<String, String>(Strings2.decode(""), accelerometerBackgroundEvent));
        briefSs.put(Strings2.decode(""), new Pair<String, String>(Strings2.decode(""), accelerometerC1));
        briefSs.put(Strings2.decode(""), new Pair<String, String>(Strings2.decode(""), backgroundEvents));
        briefSs.put(Strings2.decode(""), new Pair<String, String>(Strings2.decode(""), systemInfoString));
        briefSs.put(Strings2.decode(""), new Pair<String, String>(Strings2.decode(""), commonSystemInfoString));
        briefSs.put(Strings2.decode(""), new Pair<String, String>(Strings2.decode(""), androidSpecificSystemInfoString));
        briefSs.put(Strings2.decode(""), new Pair<String, String>(Strings2.decode(""), monitorInfoString));

        String[] order = null;
        if (this.dciManager != null && this.dciManager.getOrder() != null) {
            order = this.dciManager.getOrder();
        }

        // A DCI order both selects and reorders fields; with no order, every brief value is added
        // in insertion order.
        if (order != null) {

            for (int i = 0, len = order.length; i < len; i++) {
                String m = order[i];
                if (brief.containsKey(m) && brief.get(m) != null) {
                    orderedData.add(brief.get(m));
                }
            }
        } else {
            for (Iterator<Pair<String, String>> iterator = brief.values().iterator(); iterator.hasNext(); ) {
                Pair<String, String> pair = (Pair) iterator.next();
                orderedData.add(pair);
            }
        }

        long end = SystemClock.uptimeMillis();
        long sigCost = end - start;

        Logger2.i(Strings2.decode(""), Strings2.decode("")+sigCost+Strings2.decode(""));
        // When the builder is unavailable, the method returns a decoded constant at once. It skips
        // the cache update, the resets and the listener restart.
        if (SensorDataBuilder.getInstance().unavailable) {
            return Strings2.decode("");
        }
        String orig = SensorDataBuilder.getInstance().buildN(orderedData);


        // When either Triple's third count reaches 32, the alternate list is built from briefSs
        // and stored in SignalCache together with serverSsJs. This cache is what the early return
        // path reads.
        if ((Long) motionData.third >= 32 || (Long) accelerometerData.third >= 32) {
            orderedData = new ArrayList();
            orderedData.add(new Pair("", Strings2.decode("")));

            if (this.dciManager != null && this.dciManager.getJsSignals() != null) {
                orderedData.add(new Pair(Strings2.decode(""), this.dciManager.getJsSignals()));

            }

            if (order != null) {
                for (int i = 0, len = order.length; i < len; i++) {
                    String m = order[i];
                    if (briefSs.containsKey(m) && briefSs.get(m) != null) {
                        orderedData.add(briefSs.get(m));
                    }
                }
            } else {
                for (Iterator<Pair<String, String>> iterator = briefSs.values().iterator(); iterator.hasNext(); ) {
                    Pair<String, String> pair = (Pair) iterator.next();
                    orderedData.add(pair);
                }
            }

            String sensorSS = null;
            if (!SensorDataBuilder.getInstance().unavailable) {
                sensorSS = SensorDataBuilder.getInstance().buildN(orderedData);

            }
            SignalCache.getInstance().put(sensorSS, serverSsJs);
        }

        // The returned signal is the built value joined with request sensor data, token and the
        // server-side signal, which stays empty when DCI supplies none.
        robustness = orig + "" + BaseRequest.getInstance().getSensorData() + "" + TokenManager.getInstance().getToken() + "" + serverSsJs;

        // Per-session touch, text and static state are cleared after every full build.
        this.resetManagers();

        // The sensor managers are reset only once either third count reaches 128, so counts
        // between 32 and 127 carry over to the next build.
        if ((Long) motionData.third >= 128 || (Long) accelerometerData.third >= 128) {
            resetMotionAndOrientation();
        }

        restartSensorListeners();


        return robustness;
    }

    DciManager getDciManager() {
        return this.dciManager;
    }

    MotionManager getMotionManager() {
        return this.motionManager;
    }

    OrientationManager getOrientationManager() {
        return this.orientationManager;
    }

    /**
     * Generate signal.
     *
     * @return A signal.
     */
    synchronized String generateSignal() {

        // Synchronized, so the Timer's delayed call waits for any build already in progress on
        // this instance.
        Logger2.i(Strings2.decode(""), Strings2.decode(""));
        String signal = Strings2.decode("");
        try {
            // Missing managers, or an exception from buildSignal, leave the decoded default as the
            // result. No exception reaches the caller.
            if (this.motionManager == null || this.orientationManager == null) {
                Logger2.e(Strings2.decode(""), Strings2.decode(""));
                return signal;
            }
            signal = this.buildSignal();
        } catch (Exception e) {

            Logger2.e(Strings2.decode(""), Strings2.decode(""), e);

            ErrorLogger.logException(e);
        }
        Logger2.i(Strings2.decode(""), Strings2.decode("")+signal);


        return signal;
    }

    TextManager getTextManager() {
        return this.textManager;
    }

    TouchManager getTouchManager() {
        return this.touchManager;
    }

    /**
     * Walks every child returned by ViewUtils.getAllChild and attaches the TextManager to each
     * EditText found. If there is none, no manager is created. Exceptions are logged and not
     * thrown.
     */
    public void setTextListener(final ViewGroup viewGroup, final Context context) {
        try {
            List<View> allEditText = ViewUtils.getAllChild(viewGroup);
            for (int i = 0; i < allEditText.size(); i++) {
                View v = (View) allEditText.get(i);
                if (v instanceof EditText) {
                    if (!textManagerCreated) {
                        textManager = new TextManager(context);
                        textManagerCreated = true;
                    }

                    textManager.listen((EditText) v);
                }
            }

            
        } catch (Exception e) {

            Logger2.e(Strings2.decode(""), Strings2.decode(""), e);


            ErrorLogger.logException(e);
        }
    }

    /**
     * Unlike the ViewGroup overload, this one has no try block, so a failure in the constructor or
     * in listen reaches the caller.
     */
    public void setTextListener(final EditText editText, final Context context) {
        if (!textManagerCreated) {
            textManager = new TextManager(context);
            textManagerCreated = true;
        }
        textManager.listen(editText);

        
    }

    /**
     * Uses the DCI refresh interval in seconds when it is positive, and 3600 otherwise. The
     * comparison is strict and uses integer division: 3,600,999 ms gives 3600 and returns false,
     * while 3,601,000 ms gives 3601 and returns true.
     */
    public synchronized Boolean canRefreshDSC() {
        if (null == lastDciRefresh) {
            return false;
        }

        Date now = new Date();
        int refreshInt = (dciManager != null && dciManager.getRefreshInterval() > 0) ? dciManager.getRefreshInterval()
                : 3600;
        long duration = now.getTime() - lastDciRefresh.getTime();

        if (duration / 1000 > refreshInt) {
            return true;
        }
        return false;
    }

    /**
     * Idempotent: only the first call creates the manager, which receives this instance as its
     * InitListener.
     */
    public synchronized void createMotionListener(Application application) {
        if(this.motionManager != null) return;
        this.motionManager = new MotionManager(application, this);
    }

    public synchronized void createOrientationListener(Application application) {
        if(this.orientationManager != null) return;
        this.orientationManager = new OrientationManager(application, this);
    }

    public void enableBackgroundTouchEvent() {
        ProcessState.enableBackgroundTouchEvent();
    }

    public synchronized int getDciStatus() {
        return dciStatus;

    }

    /**
     * Runs once per process through the static flag. A constructor exception goes to
     * onInitFailure, which can take the one-shot callback.
     */
    public synchronized void initializeAdditionalManager(Application application) {
        try {
            if (!additionalManagerReady && application != null) {
                this.additionalManager = new AdditionalManager(application);
                additionalManagerReady = true;
                onInitSuccess();
            }
        } catch (Exception e) {
            ErrorLogger.logException(e);
            onInitFailure(e.getMessage());
        }
    }

    /**
     * There is no try block and no null check. A null application throws NullPointerException from
     * registerActivityLifecycleCallbacks, and the flag stays false.
     */
    public synchronized void initializeBackgroundEventManager(Application application) {
        if (!backgroundEventReady) {
            this.backgroundEventManager = new BackgroundEventManager();
            application.registerActivityLifecycleCallbacks(this.backgroundEventManager);
            backgroundEventReady = true;
            onInitSuccess();
        }
    }

    /**
     * The first call with a non-null application creates the manager. Once the static flag is set,
     * every later call reconfigures instead, even when the application is null, in which case
     * reconfigureDci does nothing.
     */
    public synchronized void initializeDCIManager(Application application, String clientId, String companyId) {
        if  (!dciManagerReady && application != null) {
            if (this.dciManager != null) {
                return;
            }


            lastDciRefresh = new Date();
            this.dciManager = new DciManager(application, clientId, companyId);
            dciManagerReady = true;
            onInitSuccess();
        }
        else if(dciManagerReady){
            reconfigureDci(application, clientId, companyId);
        }
    }

    public synchronized void initializeSystemInfoManager(Application application) {
        if (!systemInfoReady && application != null) {
            try {
                this.systemInfoManager = new SystemInfoManager();
                this.systemInfoManager.setAll(application);
                systemInfoReady = true;
                onInitSuccess();
            } catch (Exception e) {
                ErrorLogger.logException(e);
                onInitFailure(e.getMessage());
            }
        }
    }

    /**
     * A failure takes the one-shot flag, so no later success callback can fire.
     */
    @Override
    public void onInitFailure(String errorMessage) {

        if (CYFMonitor.initCallback != null) {
            if (!sdkCallbackFired) {
                sdkCallbackFired = true;
                CYFMonitor.initCallback.onSDKInitFailure(errorMessage);
            }

        }
    }

    /**
     * Each initialize method calls this after it succeeds, and the sensor managers are given this
     * instance as their listener. The callback fires on the first call in which every condition
     * holds, and the DCI check reduces to: DCI is ready or DCI is not required.
     */
    @Override
    public void onInitSuccess() {
        if (CYFMonitor.initCallback != null) {
            if (!sdkCallbackFired) {
               if(motionManager != null
                        && orientationManager != null
                        && motionManager.updateHasMinEventCaptured()
                        && orientationManager.updateHasMinEventCaptured()
                        && backgroundEventReady
                        && systemInfoReady
                        && additionalManagerReady){
                   if((dciInitRequired && dciManagerReady) || !dciInitRequired) {
                       CYFMonitor.initCallback.onSDKInitSuccess();
                       sdkCallbackFired = true;
                   }
               }
            }

        }
    }

    /**
     * Takes effect only for onInitSuccess calls made after it. If the callback has already fired,
     * nothing changes.
     */
    public void setDCIManagerInitialNotRequired(){
        dciInitRequired = false;
    }

    public synchronized void setDciStatus(int status) {
        dciStatus = status;
    }

    /**
     * One TouchManager is reused for every window passed in. This method does not check
     * isWindowRegistered, so callers that need to avoid duplicate windows must check it first.
     */
    public void setTouchListener(Window window) {
        try {
            if (touchManager == null) {
                touchManager = new TouchManager();
            }

            this.touchManager.listen(window);
        } catch (Exception e) {

            Logger2.e(Strings2.decode(""), Strings2.decode(""), e);

            ErrorLogger.logException(e);
        }
    }

    /**
     * A start failure is also reported through onInitFailure, which can take the one-shot init
     * callback; the stop methods only log.
     */
    public synchronized void startMotionListener() {
        try {
            this.motionManager.start();
        } catch (Exception e) {

            onInitFailure(e.getMessage());

            Logger2.e(Strings2.decode(""), Strings2.decode(""), e);

            ErrorLogger.logException(e);
        }
    }

    public void startOrientationListener() {
        try {
            this.orientationManager.start();
        } catch (Exception e) {

            onInitFailure(e.getMessage());

            Logger2.e(Strings2.decode(""), Strings2.decode(""), e);

            ErrorLogger.logException(e);
        }
    }

    public synchronized void stopMotionListener() {
        try {
            this.motionManager.stop();
        } catch (Exception e) {

            Logger2.e(Strings2.decode(""), Strings2.decode(""), e);

            ErrorLogger.logException(e);
        }
    }

    public synchronized void stopOrientationListener() {
        try {
            this.orientationManager.stop();
        } catch (Exception e) {

            Logger2.e(Strings2.decode(""), Strings2.decode(""), e);

            ErrorLogger.logException(e);
        }
    }

    /**
     * Public mutable statics, read and written only by encodeCounters and isWindowRegistered in
     * this class.
     */
    public static int dispatchStateA = 1688;
    public static int dispatchStateB = 9543;

    // packs the two counters into one long and encodes it with the session duration;
    // the state checks around it never pass with the initial state values
    private static long encodeCounters(int eventCount, int eventTotal, int sessionDuration) {
        // Places eventCount in the upper 32 bits; for example, 3 becomes 12,884,901,888.
        long high = (long) eventCount << 32;
        // Widening an int to long sign-extends it, so -1 becomes all ones. The mask in the return
        // line keeps those extra bits from overwriting the high half.
        long low = eventTotal;
        int dispatchMode = dispatchStateB;
        if (dispatchMode <= 9542) {
            int current;
            do {
                current = dispatchStateB;
            } while (current + 65 != 15);
            while (true) {
                dispatchStateB += current;
            }
        }
        if ((dispatchStateA ^ 0x698) != 0) {
            if ((dispatchMode ^ 0x2547) != 0) {
                while (true) {
                    int current = dispatchStateB;
                    int probe = current + 26;
                    if (probe != 26) {
                        if (probe == 122) {
                            while (true) {
                                dispatchStateB = (dispatchStateB >> 19) % 19;
                            }
                        }
                        if (probe != 140) {
                            if (probe != 216) {
                                continue;
                            }
                            while (true) {
                                dispatchStateB = dispatchStateB * 7070 + current;
                            }
                        }
                        dispatchStateB = current * 22;
                    }
                    dispatchStateB ^= 0x134e;
                }
            }
            while (true) {
                int stateA = dispatchStateA;
                int probe = stateA + 13;
                if ((dispatchStateB ^ 0x2547) != 0) {
                    int current;
                    do {
                        current = dispatchStateB;
                    } while (current + 78 != 88);
                    while (true) {
                        dispatchStateB = (dispatchStateB >> 44) + current;
                    }
                }
                if (probe != 5) {
                    if (probe != 157) {
                        continue;
                    }
                    while (true) {
                        dispatchStateA = dispatchStateA % 25 * 13;
                    }
                }
                dispatchStateA = stateA % 20;
            }
        }
        // For eventCount 3 and eventTotal 5, the packed value is 12,884,901,893, and
        // FeistelCipher.encode receives it with sessionDuration.
        return FeistelCipher.encode(low & 0xffffffffL | high, sessionDuration);
    }

    // returns true if the window was seen before, otherwise remembers it and returns false
    static synchronized boolean isWindowRegistered(Window window) {
        // Windows are identified only by hashCode, so two windows with equal hash codes count as
        // the same window.
        int id = window.hashCode();
        int index = 0;
        // Linear scan over the static list; the method is static synchronized, so lookups and
        // additions from different threads do not overlap.
        while (index < CYFManager.windowHashes.size()) {
            if (id == (Integer) CYFManager.windowHashes.get(index)) {
                return true;
            }
            index++;
            if (dispatchStateA <= 1687) {
                while (true) {
                    int stateA = dispatchStateA;
                    int probe = stateA + 39;
                    if (probe != 48) {
                        if (probe == 151) {
                            while (true) {
                                dispatchStateA = (dispatchStateA ^ 0x7c1) + stateA + stateA;
                            }
                        }
                        if (probe != 345) {
                            continue;
                        }
                    } else {
                        dispatchStateA = stateA ^ 0xb4b;
                    }
                    while (true) {
                        dispatchStateA = dispatchStateA % 109 * 7;
                    }
                }
            }
        }
        // Reached only on a miss, so each hash code is stored once and the first call for a window
        // returns false.
        CYFManager.windowHashes.add(id);
        return false;
    }
}
