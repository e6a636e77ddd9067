package com.calrafen.scheduling.spring.quartz;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Stand-in for the CMS: the base class of its scheduled jobs, which its scheduler runs by perform(). */
public abstract class LogReportJob {

    protected final Logger logger = LoggerFactory.getLogger(getClass());

    public abstract void perform();
}
