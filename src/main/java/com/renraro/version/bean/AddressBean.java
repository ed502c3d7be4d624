package com.renraro.version.bean;

/**
 * Reply type of IxnerenApi.getAddressData (port/address/receive_area); no code calls it or reads
 * this class.
 */
public class AddressBean {
}
