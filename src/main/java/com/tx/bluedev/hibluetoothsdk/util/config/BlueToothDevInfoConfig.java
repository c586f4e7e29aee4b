/*
 * Root of the device XML config. It holds a description, a language and the list of device
 * entries, all set to empty defaults so that a new instance holds no nulls.
 */
package com.tx.bluedev.hibluetoothsdk.util.config;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@XStreamAlias("BlueToothDevInfoConfig")
@Data
public class BlueToothDevInfoConfig  implements Serializable {
    @XStreamAlias("desc")
    private String desc = "";
    @XStreamAlias("language")
    private String language = "";

    @XStreamAlias(value = "blueToothDevInfolist", impl = List.class)
    private List<BlueToothDevInfo> blueToothDevInfolist = new ArrayList<>();
}
