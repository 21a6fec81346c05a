// Stand-in for RongCloud IMKit 5.x (not served): what the input bar currently shows.
package io.rong.imkit.conversation.extension;

public enum InputMode {
    NormalMode, TextInput, VoiceInput, EmoticonMode, PluginMode, RecognizeMode, QuickReplyMode, MoreInputMode
}
