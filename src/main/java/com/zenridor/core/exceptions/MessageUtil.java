package com.zenridor.core.exceptions;

import java.util.logging.Level;
import java.util.logging.Logger;

public class MessageUtil {

    private static final Logger LOG = Logger.getLogger(MessageUtil.class.getName());

    /** Logs a failure that the user need not act on, with its action's name. */
    public static void info(String action, Throwable ex) {
        LOG.log(Level.INFO, action, ex);
    }
}
