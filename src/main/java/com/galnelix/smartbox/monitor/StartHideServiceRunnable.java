/*
 * Starts HideService with an explicit Intent, using the RegisterPhoneHandler's activity as the
 * Context. RegisterPhoneHandler runs it on a new thread after a successful login, and only when
 * the service is not already running.
 */
package com.galnelix.smartbox.monitor;

import android.content.Intent;

import com.galnelix.smartbox.service.HideService;

  class StartHideServiceRunnable implements Runnable {	  
        final RegisterPhoneHandler handler;	  
  
        StartHideServiceRunnable(final RegisterPhoneHandler handler){	  
            super();	  
            this.handler = handler;	  
        }	  
  @Override	  
  public void run() {	  
      Intent intent =new Intent();	  
      intent.setClass(handler.activity, HideService.class);	  
      handler.activity.startService(intent);	  
  }
  
  }
