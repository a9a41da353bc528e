package com.quanevan.service.common.model;

public enum eSCoreType {
    followRead,
    Record,
    Play,
    PlayVideo,
    Dubbing,
    Listen,
    Custom,
    AgcShow,
    Solvent,
    Practise,
    attachedAgc,
    CustomTask,
    PlayAudio,
    AiDialogue
}
