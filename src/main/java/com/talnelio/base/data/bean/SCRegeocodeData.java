package com.talnelio.base.data.bean;

/**
 * A place waiting for its address lookup in the location screens' queues.
 */
public class SCRegeocodeData {
}
