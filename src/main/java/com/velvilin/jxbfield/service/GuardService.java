/*
 * Companion service that keeps a binding to ActionLocationService and starts it again when that
 * connection drops. onCreate builds the binder, which answers getServiceName through the
 * IProcessService AIDL interface, and builds one connection object. Each onStartCommand binds
 * ActionLocationService and returns START_STICKY, so the system recreates this service after
 * killing it. onServiceDisconnected starts and rebinds the location service, and onDestroy unbinds
 * the same connection.
 */
package com.velvilin.jxbfield.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.util.Log;

import com.velvilin.jxbfield.IProcessService;

/**
 * Description:  守护进程
 */
public class GuardService extends Service {

    private ServiceBinder mServiceBinder;
    private RemoteServiceConnection mGuardServiceConn;

    @Override
    public void onCreate() {
        super.onCreate();
        mServiceBinder = new ServiceBinder();
        // A service instance gets onCreate once, so this always creates the single connection used
        // by every bind and by the unbind.
        if (mGuardServiceConn == null) {
            mGuardServiceConn = new RemoteServiceConnection();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // Uses ActionLocationService's log tag so logs from both services share one filter.
        Log.i(ActionLocationService.TAG," GuardService  onStartCommand");
        //绑定ActionLocationService
        bindService(new Intent(GuardService.this, ActionLocationService.class),
                mGuardServiceConn,Context.BIND_IMPORTANT);
        return START_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Any client binding here receives the binder whose getServiceName returns "GuardService".
        return mServiceBinder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbindService(mGuardServiceConn);
    }

    class ServiceBinder extends IProcessService.Stub {
        @Override
        public String getServiceName() throws RemoteException {
            return "GuardService";
        }

    }

    class RemoteServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

            try {
                // asInterface wraps the binder in an IProcessService proxy; getServiceName is then
                // a cross-process call whose RemoteException is caught below.
                IProcessService processService = IProcessService.Stub.asInterface(service);
                Log.i(ActionLocationService.TAG, "连接" + processService.getServiceName() + "服务成功");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // The framework calls this when the bound service's process dies, not on a normal
            // unbind.
            Log.i(ActionLocationService.TAG, "远程服务挂掉了,远程服务被杀死");
            //远程服务断开后重新启动并绑定ActionLocationService
            startService(new Intent(GuardService.this, ActionLocationService.class));
            bindService(new Intent(GuardService.this, ActionLocationService.class), mGuardServiceConn, Context.BIND_IMPORTANT);
        }
    }

}
