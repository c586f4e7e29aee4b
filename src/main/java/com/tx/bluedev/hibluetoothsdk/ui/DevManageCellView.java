/*
 * Builds one clickable row for a BLE device on the device management screen and sends the device
 * commands from that row. The constructor applies the configured language, inflates the layout and
 * wires its listeners, then works out whether the MAC is bound and which name to show. A tap on
 * the image or the title goes through handleDeviceConnection. That either opens the control screen
 * or starts a connection and, for unbound devices, opens the connecting screen. The control and
 * timer icons pass the same chain of checks before sending run-status or timer commands through
 * BlueToothDevControl's connected-device map. State is shared with the host DevManageActivity (its
 * status map, curSelectedMac and isUndoBinding) and with the static Configs, which the unbind flow
 * edits and saves.
 */
package com.tx.bluedev.hibluetoothsdk.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.clj.fastble.data.BleDevice;
import com.tx.bluedev.hibluetoothsdk.R;
import com.tx.bluedev.hibluetoothsdk.databinding.DevManageCellViewBinding;
import com.tx.bluedev.hibluetoothsdk.util.BlueToothDevControl;
import com.tx.bluedev.hibluetoothsdk.util.Configs;
import com.tx.bluedev.hibluetoothsdk.util.bean.BlueToothDevStatusInfo;
import com.tx.bluedev.hibluetoothsdk.util.config.BlueToothDevInfo;
import com.tx.bluedev.hibluetoothsdk.util.config.BlueToothDevXmlControl;

import java.util.List;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * One instance per device row; it keeps the host DevManageActivity rather than a plain Context
 * because it reads and writes that activity's public fields and calls its connect, disconnect and
 * closeBroadcast methods.
 */
public class DevManageCellView extends LinearLayout {

    private static final Logger log = LoggerFactory.getLogger(DevManageCellView.class);
    /**
     * Used as the Context for toasts, dialogs and intents, and as the owner of the shared status
     * map.
     */
    private DevManageActivity context;
    /**
     * Assigned in initView; initData and initStrByBindStatus run after it and write into its
     * views.
     */
    public DevManageCellViewBinding devManageCellViewBinding;
    private String title;

    private BleDevice bleDevice;

    /**
     * Public and only read in this class; while false, the control and timer taps stop at
     * showNoConnected.
     */
    public boolean isConnected = false;  //初始化为当前未不链接

    /**
     * Recomputed from Configs each time initStrByBindStatus runs; decides whether a connection tap
     * also opens the connecting screen.
     */
    public boolean isBind = false;  //初始化为当前未绑定


    /**
     * Order matters: the language is switched before inflation so inflated strings use it, and
     * initData needs the binding that initView creates.
     */
    public DevManageCellView(DevManageActivity context, BleDevice bleDevice) {
        super(context);
        this.context = context;
        this.bleDevice = bleDevice;
        initLanguage();
        initView();
        initData();


        // 在初始化后获取图片的尺寸
        Drawable timeDrawable = devManageCellViewBinding.devManageCellTime.getDrawable();

        // 获取图片的原始宽高
        int widthTime = timeDrawable.getIntrinsicWidth();
        // The intrinsic sizes of both icons are only written to the debug log; they do not change
        // the layout.
        int heightTime = timeDrawable.getIntrinsicHeight();
        // 打印图片尺寸
        Log.d("ImageViewSize", "Width: " + widthTime + ", Height: " + heightTime);


        // 在初始化后获取图片的尺寸
        Drawable controlDrawable = devManageCellViewBinding.devManageCellControl.getDrawable();

        // 获取图片的原始宽高
        int widthcontrol = controlDrawable.getIntrinsicWidth();
        int heightcontrol = controlDrawable.getIntrinsicHeight();

        // 打印图片尺寸
        Log.d("ImageViewSize", "Width: " + widthcontrol + ", Height: " + heightcontrol);

    }


    private void initLanguage() {
        // getLanguage yields a bare code such as "zh" or "en", which is compared with the
        // configured language below.
        Locale locale = Locale.getDefault( );
        String sysctemLan = locale.getLanguage();
        if(Configs.blueToothDevInfoConfig!=null
                && Configs.blueToothDevInfoConfig.getLanguage()!=null
                && !Configs.blueToothDevInfoConfig.getLanguage().equals("")
                && !Configs.blueToothDevInfoConfig.getLanguage().equals(sysctemLan))
        {
            String langFlag = Configs.blueToothDevInfoConfig.getLanguage();
        }
        // The locale applied here is always Configs.curConfigLanguage, whatever the comparison
        // above finds.
        Configs.switchLanguage(context,Configs.curConfigLanguage);
    }


    //*******************启动连接以及启动主界面逻辑控制*************************
    private boolean handleDeviceConnection() {

        // 检查是否在扫描状态
        if (BlueToothDevControl.getInstance().isScanFlag) {
            // While a scan is running, a tap only shows a toast; the true return does not matter
            // because both callers ignore the result.
            showShortToast(context.getString(R.string.devManageCellViewMsg2));
            return true;
        }

        //说明已经连接了
        if (context.currentDevStatusInfoHashMap.containsKey(bleDevice.getMac())) {
            // A status entry for this MAC in the activity's map counts as already connected, so
            // the control screen opens with no new connect call.
            startControlView();
            return true;
        }

        // 启动连接
        context.curSelectedMac = bleDevice.getMac();
        // curSelectedMac is stored on the activity just before the connect request for the same
        // MAC.
        showShortToast(context.getString((R.string.devManageCellViewMsgStartConnect)));
        context.connectDevice(bleDevice.getMac());

        //显示加载中
        if (!isBind) {

            //启动发现
            startDevSearchView();

            // Unbound devices move on to the connecting screen; bound devices stay on this list
            // while the connection proceeds.
            return true;
        }

        // Reached only for a bound device whose connection was just requested.
        return false;

    }

    //启动发现界面
    private void startDevSearchView() {
        // The MAC is passed under the key "bluetoothmac", the same key startControlView uses.
        Intent intent = new Intent();
        intent.putExtra("bluetoothmac", bleDevice.getMac());

        log.error("准备进入连接界面-----");
        intent.setClass(context, DevConnectingViewActivity.class);
        // closeBroadcast is called before the new activity starts. The same order is used when
        // opening the control screen.
        context.closeBroadcast();

        context.startActivity(intent);

    }

    // 显示短时提示
    private void showShortToast(String message) {
        // Short-duration toast shown on the host activity.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Any exception thrown while inflating or wiring listeners is caught and printed here, so
     * construction continues.
     */
    private void initView() {
        try {
            // Inflates with this LinearLayout as the attached parent, so the row layout becomes
            // this view's child.
            devManageCellViewBinding = DevManageCellViewBinding.inflate(LayoutInflater.from(context), this, true);

            //启动开灯和关灯
            devManageCellViewBinding.devManageCellControl.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Gates run in this order: scan flag, status-map entry, connected-device map,
                    // then isConnected. Each failing gate shows a toast and returns before any
                    // command is sent.
                    if (BlueToothDevControl.getInstance().isScanFlag) {
                        showShortToast(context.getString(R.string.devManageCellViewMsg2));
                        return;
                    }

                    // 检查是否允许连接
                    if (!context.currentDevStatusInfoHashMap.containsKey(bleDevice.getMac())) {
                        showShortToast(context.getString(R.string.devManageCellViewMsg4));
                        return;
                    }

                    //没有连接上去，那么看一下
                    if (!BlueToothDevControl.getInstance().getConnectedDevice().containsKey(bleDevice.getMac())) {
                        // This gate uses devManageCellViewMsg1, while the timer handler uses
                        // devManageCellViewMsg4 for the same case.
                        Toast toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
                        String msg = context.getString(R.string.devManageCellViewMsg1);
                        toast.setText(msg);
                        toast.show();
                        return;
                    }

                    //没有连接上去，那么看一下
                    if(!isConnected)
                    {
                        showNoConnected();
                        return;
                    }




                    //还需要切换状态
                    if (context.currentDevStatusInfoHashMap.containsKey(bleDevice.getMac())) {
                        // Toggle rule: a reported run status of 1 sends command byte 3, and any
                        // other status sends 1. For example, status 0 sends 1 and status 1 sends
                        // 3.
                        if(context.currentDevStatusInfoHashMap.get(bleDevice.getMac()).getRunStatus()==1) {
                            Toast toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
                            String msg = context.getString(R.string.stopDevice);
                            toast.setText(msg);
                            toast.show();

                            // The connected-device map is checked again before each get, so a
                            // device dropped from the map between the checks is skipped rather
                            // than dereferenced.
                            if (BlueToothDevControl.getInstance().getConnectedDevice().containsKey(bleDevice.getMac())) {
                                BlueToothDevControl.getInstance().getConnectedDevice().get(bleDevice.getMac()).sendRunStatusConfigCmd((byte) 3);
                            }
                        }else{
                            Toast toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
                            String msg = context.getString(R.string.openDeive);
                            toast.setText(msg);
                            toast.show();

                            if (BlueToothDevControl.getInstance().getConnectedDevice().containsKey(bleDevice.getMac())) {
                                BlueToothDevControl.getInstance().getConnectedDevice().get(bleDevice.getMac()).sendRunStatusConfigCmd((byte) 1);
                            }
                        }
                    } else{
                        Toast toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
                        String msg = context.getString(R.string.openDeive);
                        toast.setText(msg);
                        toast.show();

                        if (BlueToothDevControl.getInstance().getConnectedDevice().containsKey(bleDevice.getMac())) {
                            BlueToothDevControl.getInstance().getConnectedDevice().get(bleDevice.getMac()).sendRunStatusConfigCmd((byte) 1);
                        }
                    }

                    // A status query follows every toggle attempt; sendQueryCmd skips it when the
                    // device is not in the connected map.
                    sendQueryCmd();
                }
            });


            //点击图片启动连接
            devManageCellViewBinding.devManageCellImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The image and the title share the same connection handler.
                    handleDeviceConnection();
                }
            });
            //点击标题启动连接
            devManageCellViewBinding.devManageCellTitle.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleDeviceConnection();
                }
            });

            //设置定时时间
            devManageCellViewBinding.devManageCellTime.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same gate order as the control icon, but every connection failure here shows
                    // devManageCellViewMsg4.
                    if (BlueToothDevControl.getInstance().isScanFlag) {
                        showShortToast(context.getString(R.string.devManageCellViewMsg2));
                        return;
                    }

                    // 检查是否允许连接
                    if (!context.currentDevStatusInfoHashMap.containsKey(bleDevice.getMac())) {
                        showShortToast(context.getString(R.string.devManageCellViewMsg4));
                        return;
                    }

                    //没有连接上去，那么看一下
                    if (!BlueToothDevControl.getInstance().getConnectedDevice().containsKey(bleDevice.getMac())) {
                        showShortToast(context.getString(R.string.devManageCellViewMsg4));
                        return;
                    }

                    //没有连接上去，那么看一下
                    if(!isConnected)
                    {
                        showNoConnected();
                        return;
                    }


                    // 创建选项数组
                    String[] items = getResources().getStringArray(R.array.dialog_items);

                    //还需要切换状态
                    int selectP = 0;
                    if (context.currentDevStatusInfoHashMap.containsKey(bleDevice.getMac())) {
                        BlueToothDevStatusInfo devStatusInfo = context.currentDevStatusInfoHashMap.get(bleDevice.getMac());
                        // 获取当前选中项索引
                        for (int i = 0; i < items.length; i++) {
                            // Preselection builds the label from the current time flag plus the
                            // devManageCellViewMsg3 text and looks for an equal item. With no
                            // match, or a flag of 250, index 0 stays selected.
                            if(devStatusInfo.getTimeFlag() != 250 &&
                                    items[i].equals(devStatusInfo.getTimeFlag() + context.getString(R.string.devManageCellViewMsg3))) {
                                selectP = i;
                                break;
                            }
                        }
                    } else{
                        selectP =  0;
                    }

                    // 创建AlertDialog.Builder
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle(context.getString(R.string.devManageCellViewMsg5));

                    // The adapter is built from the resource array rather than the items array,
                    // using the app's simple_spinner_item row layout.
                    ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(context,
                            R.array.dialog_items, R.layout.simple_spinner_item);

                    // 设置选项列表
                    builder.setAdapter(adapter, (dialog, which) -> {
                        //（byte) -6 是特殊指令，永久定时
                        if(which == 0)
                        {
                            // Row 0 is not parsed; it always sends the fixed byte -6.
                            if (BlueToothDevControl.getInstance().getConnectedDevice().containsKey(bleDevice.getMac())) {
                                BlueToothDevControl.getInstance().getConnectedDevice().get(bleDevice.getMac()).sendTimedtimeConfigCmd((byte) -6);
                            }
                        }else{
                            // The text before the first occurrence of R.string.minutes is parsed
                            // as an int and cast to byte. For example, "45min" with "min" gives
                            // 45, while 200 would wrap to -56. If that text is missing, indexOf
                            // returns -1 and substring throws.
                            String selected = adapter.getItem(which).toString();
                            selected = selected.substring(0, selected.indexOf(context.getString(R.string.minutes)));
                            byte timedTme = (byte) Integer.parseInt(selected);
                            if (BlueToothDevControl.getInstance().getConnectedDevice().containsKey(bleDevice.getMac())) {
                                BlueToothDevControl.getInstance().getConnectedDevice().get(bleDevice.getMac()).sendTimedtimeConfigCmd(timedTme);
                            }
                        }

                        // The toast echoes the full item label, not the parsed number.
                        Toast toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
                        String msg = "定时时间设置为: " + adapter.getItem(which);
                        toast.setText(msg);
                        toast.show();

                        // A status query is sent straight after the timer command when the device
                        // is still in the connected map.
                        if (bleDevice != null && (BlueToothDevControl.getInstance().getConnectedDevice().get(bleDevice.getMac()) != null)) {
                            BlueToothDevControl.getInstance().getConnectedDevice().get(bleDevice.getMac()).sendQueryCmd();
                        }
                    });

                    // 创建AlertDialog
                    AlertDialog dialog = builder.create();

                    // 具体的自定义弹框大小
                    dialog.show();
                    // The dialog is resized after show(). On a 1080x2340 screen it becomes 540 by
                    // 1404 pixels (50% by 60%).
                    DisplayMetrics metrics = getResources().getDisplayMetrics();
                    int screenWidth = metrics.widthPixels;
                    int screenHeight = metrics.heightPixels;
                    // 设置弹框的宽度和高度
                    WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                    layoutParams.copyFrom(dialog.getWindow().getAttributes());
                    layoutParams.width = (int) (screenWidth * 0.5); // 设置宽度为屏幕宽度的50%
                    layoutParams.height = (int) (screenHeight * 0.6); // 设置高度为屏幕高度的60%
                    dialog.getWindow().setAttributes(layoutParams);

                    // 设置选中项
                    int finalSelectP = selectP;
                    // Selection is posted to the list view's queue so it runs once the list
                    // exists; header views are added to the offset, so with none the position
                    // equals finalSelectP.
                    dialog.getListView().post(new Runnable() {
                        @Override
                        public void run() {
                            dialog.getListView().requestFocusFromTouch();
                            dialog.getListView().setSelection(dialog.getListView().getHeaderViewsCount() + finalSelectP);
                        }
                    });

                }
            });

        } catch (Exception e) {
            // Setup failures only print a stack trace; the row may be left with some listeners
            // unset.
            e.printStackTrace();
        }
    }

    // 启动控制界面
    private void startControlView() {
        Intent intent = new Intent();
        intent.putExtra("bluetoothmac", bleDevice.getMac());
        // handleDeviceConnection calls this only after confirming the map holds this MAC, so the
        // extra is that entry.
        intent.putExtra("devStatusInfo", context.currentDevStatusInfoHashMap.get(bleDevice.getMac()));

        log.error("准备进入控制界面-原来界面{}", "设备管理界面-2");
        intent.setClass(context, DevControlActivity.class);
        context.closeBroadcast();
        context.startActivity(intent);
    }

    /**
     * Title priority: a renamed entry in Configs.devNewNameMap, then the bound record's local
     * name, then the name the BLE device reports.
     */
    public void initData() {
        //初始化样式
        initStrByBindStatus();

        TextView textView = devManageCellViewBinding.devManageCellTitle;
        if (Configs.devNewNameMap.containsKey(bleDevice.getMac())) {
            textView.setText(Configs.devNewNameMap.get(bleDevice.getMac()));
        } else {
            List<BlueToothDevInfo> blueToothDevInfoList = Configs.blueToothDevInfoConfig.getBlueToothDevInfolist();
            for (BlueToothDevInfo blueToothDevInfo : blueToothDevInfoList) {
                if (blueToothDevInfo.getDevFlag().equals(bleDevice.getMac())) {
                    textView.setText(blueToothDevInfo.getDevLocalName());
                    // Returning here exits initData entirely, which is fine because nothing
                    // follows the name lookup.
                    return;
                }
            }

            textView.setText(bleDevice.getName());
        }

    }

    /**
     * A device counts as bound when any record's devFlag equals its MAC string; String.valueOf
     * turns a null MAC into "null".
     */
    public void initStrByBindStatus() {
        //处理绑定解绑的逻辑
        String mac = String.valueOf(bleDevice.getMac());

        //判断是否绑定
        this.isBind = false;
        for (BlueToothDevInfo blueToothDevInfo1 : Configs.blueToothDevInfoConfig.getBlueToothDevInfolist()) {
            if (blueToothDevInfo1.getDevFlag().equals(mac)) {
                this.isBind = true;
                break;
            }
        }

        // Logged at error level even though it reports normal state.
        log.error("绑定状态：{}", this.isBind);

        //绑定和没有绑定的逻辑,记入是否绑定
        if (this.isBind) {
            //连接逻辑，初始化界面显示
            devManageCellViewBinding.devManageCellImageLine2.setText(context.getString(R.string.devManageBangDingStr));


            // 显示解绑菜单
            devManageCellViewBinding.devManageCellTitleLine2.setVisibility(View.VISIBLE);

            //处理点击事件
            devManageCellViewBinding.devManageCellTitleLine2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Unbinding is blocked while a scan is running.
                    if (BlueToothDevControl.getInstance().isScanFlag) {
                        Toast toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
                        String msg = context.getString(R.string.devManageCellViewMsg2);
                        toast.setText(msg);
                        toast.show();
                        return;
                    }
                    showConfimDialog();
                }
            });

        } else {
            //连接逻辑，初始化界面显示 devManageNoBangDingStr
            devManageCellViewBinding.devManageCellImageLine2.setText(context.getString(R.string.devManageNoBangDingStr));

            // 隐藏解绑菜单
            devManageCellViewBinding.devManageCellTitleLine2.setVisibility(View.GONE);
        }

    }

    private void showConfimDialog() {
        // The full-screen, no-title theme is combined below with an explicit window size and a
        // transparent background.
        Dialog bangdingDialog = new Dialog(context, android.R.style.Theme_NoTitleBar_Fullscreen);
        bangdingDialog.setContentView(R.layout.dialog_no_binding);
        //可取消
        bangdingDialog.setCancelable(true);
        // Consuming KEYCODE_BACK means the back key does not close the dialog even though it is
        // cancelable; the buttons dismiss it.
        bangdingDialog.setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                //拦截返回键
                return true;
            } else {
                return false;
            }
        });

        // 获取屏幕的宽度和高度
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int screenHeight = displayMetrics.heightPixels;
        int screenWiger = displayMetrics.widthPixels;

        // 计算弹窗的宽度和高度
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // On a 1080x2340 screen the dialog window is 972 by 585 pixels (90% by 25%).
        layoutParams.copyFrom(bangdingDialog.getWindow().getAttributes());
        layoutParams.width = (int) (screenWiger * 0.9); // 设置宽度为屏幕宽度的90%
        layoutParams.height = (int) (screenHeight * 0.25); // 设置高度为屏幕高度的25%
        bangdingDialog.getWindow().setAttributes(layoutParams);
        bangdingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        //显示弹窗
        bangdingDialog.show();

        TextView nobangdingsuc = bangdingDialog.findViewById(R.id.nobangdingsuc);

        //区分功能用
        TextView but_cancel = bangdingDialog.findViewById(R.id.nobindingcancel);
        but_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                bangdingDialog.dismiss();
            }
        });

        // The OK button has two states: confirm unbind, then, once its label changes to
        // devManageNoBandingOkStr, close the dialog.
        TextView but_ok = bangdingDialog.findViewById(R.id.nobindingok);
        but_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                //区分功能用，如果已解绑成功，那么就关闭
                if (but_ok.getText().equals(context.getString(R.string.devManageNoBandingOkStr))) {
                    bangdingDialog.dismiss();

                } else {

                    //更新绑定数据
                    List<BlueToothDevInfo> blueToothDevInfoList = Configs.blueToothDevInfoConfig.getBlueToothDevInfolist();
                    // Only the first record whose devFlag matches the MAC is removed.
                    BlueToothDevInfo removedInfo = null;
                    for (BlueToothDevInfo blueToothDevInfo : blueToothDevInfoList) {
                        if (blueToothDevInfo.getDevFlag().equals(bleDevice.getMac())) {
                            removedInfo = blueToothDevInfo;
                            break;
                        }
                    }

                    //没有找到绑定记录，不做处理
                    if (removedInfo == null) {
                        // With no matching record the dialog stays open and nothing is saved or
                        // disconnected.
                        return;
                    }
                    // The record is removed from the in-memory list and then saved, so the XML
                    // config matches the list.
                    blueToothDevInfoList.remove(removedInfo);


                    //保存绑定配置
                    BlueToothDevXmlControl.getInstance().saveLocationConfig(Configs.blueToothDevInfoConfig);


                    //解绑之后发起解绑逻辑，断开链接
                    context.isUndoBinding = true;
                    // isUndoBinding is set on the activity before the disconnect request for this
                    // MAC.
                    context.disconnectDevice(bleDevice.getMac());


                    // Removing the status entry makes later control or timer taps stop at the
                    // status-map gate.
                    context.currentDevStatusInfoHashMap.remove(bleDevice.getMac());

                    //初始化显示文本内容
                    initData();

                    // By this point initData has rerun the bind check, so the row already shows
                    // the unbound text and hides the unbind entry.
                    nobangdingsuc.setText(context.getString(R.string.devManageNoBangDingSucStr));
                    but_ok.setText(context.getString(R.string.devManageNoBandingOkStr));
                }

            }

        });
    }


    // 辅助方法：将dp转换为px
    private int dpToPx(int dp) {
        // Converts with the display density and rounds. For example, 16 dp at density 2.75 gives
        // 44 px.
        float density = getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }

    //启动查询
    public void sendQueryCmd() {
        //没有连接上去，那么看一下
        if (bleDevice != null && (BlueToothDevControl.getInstance().getConnectedDevice().get(bleDevice.getMac()) != null)) {
            // Sends only when the MAC maps to a non-null entry in BlueToothDevControl's
            // connected-device map.
            BlueToothDevControl.getInstance().getConnectedDevice().get(bleDevice.getMac()).sendQueryCmd();
        }
    }


    private void showNoConnected() {
        //没有连接上去，那么看一下
        if (!(BlueToothDevControl.getInstance().getConnectedDevice().get(bleDevice.getMac()) != null)) {
            Toast toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
            String msg = context.getString(R.string.devManageCellViewMsg4);
            toast.setText(msg);
            toast.show();
            return;
        } else {
            if (BlueToothDevControl.getInstance().getConnectedDevice().get(bleDevice.getMac()).statusDev == 10) {
                //空闲状态
                Toast toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
                String msg = context.getString(R.string.devManageCellViewMsg4);
                toast.setText(msg);
                toast.show();
            } else {
                Toast toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
                String msg = context.getString(R.string.devManageCellViewMsg4);
                toast.setText(msg);
                toast.show();
            }
        }
    }

    //存放主视图对话框，便于布局自定义
    // 声明为类成员变量
    AlertDialog dialog;

    /**
     * The dialog is kept in a field because the button lambda reads it at click time, after
     * builder.create has assigned it.
     */
    private void showCustomDialog() {

        // Inflated with a null parent, so the layout root's own layout parameters are not applied.
        View view = context.getLayoutInflater().inflate(R.layout.custom_main_dialog_layout, null);

        // 找到布局中的 TextView 并设置样式
        TextView message = view.findViewById(R.id.dialog_message);
        String dynamicMessage = "设备连接中，如多次未成功，请检查设备状态！";
        message.setText(dynamicMessage);
        message.setTextColor(Color.RED);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);

        // 找到按钮并设置点击事件
        Button positiveButton = view.findViewById(R.id.positive_button);
        positiveButton.setOnClickListener(v -> {
            dialog.dismiss();
        });


        // 将 dialog 创建并赋值给类成员变量
        dialog = builder.create();

        // Touches outside the window do not close it; only the positive button dismisses it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        Window window = dialog.getWindow();
        if (window != null) {
            // This edits the window's own attribute object. On a 1080x2340 screen the dialog
            // becomes 648 by 1638 pixels (60% by 70%).
            WindowManager.LayoutParams params = window.getAttributes();
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            int width = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;
            params.width = (int) (width * 0.6);
            params.height = (int) (height * 0.7);
            window.setAttributes(params);
        }
    }


}
