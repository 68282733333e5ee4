// Media items travel between the app and SpringAudioService as Parcelables.
package com.eltevik.spring.bean;

parcelable Media;
