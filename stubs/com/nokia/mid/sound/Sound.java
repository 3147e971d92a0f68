package com.nokia.mid.sound;

/**
 * Stand-in for the phone's speaker (the Nokia sound API is not served): it plays nothing and
 * prints one line saying what it would play.
 */
public class Sound {
 private String what;

 public Sound(int freq, long duration) {
  what = "tone " + freq + " Hz " + duration + " ms";
 }

 public Sound(byte[] data, int type) {
  what = "tune " + data.length + " bytes type " + type;
 }

 public void play(int loop) {
  System.out.println("Sound: " + what + " x" + loop);
 }
}
