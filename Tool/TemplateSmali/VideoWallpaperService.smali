.class public Lcenter/h5game/mt/com/livedemo/VideoWallpaperService;
.super Landroid/service/wallpaper/WallpaperService;
.source "VideoWallpaperService.java"


# direct methods
.method public constructor <init>()V
    .registers 1

    invoke-direct {p0}, Landroid/service/wallpaper/WallpaperService;-><init>()V

    return-void
.end method


# virtual methods
.method public onCreateEngine()Landroid/service/wallpaper/WallpaperService$Engine;
    .registers 2

    new-instance v0, Lcenter/h5game/mt/com/livedemo/VideoWallpaperService$VideoEngine;

    invoke-direct {v0, p0}, Lcenter/h5game/mt/com/livedemo/VideoWallpaperService$VideoEngine;-><init>(Lcenter/h5game/mt/com/livedemo/VideoWallpaperService;)V

    return-object v0
.end method
