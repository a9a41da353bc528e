package com.quanevan.service.user.model;

public class gson_UserPhotoUrl {
    public UserPhotoOption UserPhotoOption = new UserPhotoOption();

    public static class UserPhotoOption {
        public String userId;
        public String photoUrl;
        public String picType;
    }
}
