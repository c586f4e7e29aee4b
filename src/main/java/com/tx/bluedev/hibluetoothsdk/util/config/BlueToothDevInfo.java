/*
 * Serializable record of one Bluetooth device, mapped to XML elements by XStream aliases. Lombok
 * generates its accessors, and bloodFullTime defaults to "0".
 */
package com.tx.bluedev.hibluetoothsdk.util.config;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

import lombok.Data;

@Data
@XStreamAlias("blueToothDevInfo")
public class BlueToothDevInfo implements Serializable {
    @XStreamAlias("devLocalName")
    String devLocalName ;
    @XStreamAlias("devFlag")
    String devFlag;
    @XStreamAlias("bloodFullTime")
    String bloodFullTime = "0";
}
