package com.skt.ejb.sms.send.dao;

/**
 * Value holder that the send methods of SMSSendManager create before storing a message; nothing
 * is read from it.
 */
public class DBValue {
}
