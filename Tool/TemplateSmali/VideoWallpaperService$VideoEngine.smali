.class Lcenter/h5game/mt/com/livedemo/VideoWallpaperService$VideoEngine;
.super Landroid/service/wallpaper/WallpaperService$Engine;
.source "VideoWallpaperService.java"


# static fields
# 视频填充模式：0x1 拉伸(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT)，
# 0x2 无变形(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING)，由ReplaceUtil切换
.field static final SCALING_MODE:I = 0x1


# instance fields
.field private mediaPlayer:Landroid/media/MediaPlayer;

.field final synthetic this$0:Lcenter/h5game/mt/com/livedemo/VideoWallpaperService;


# direct methods
.method constructor <init>(Lcenter/h5game/mt/com/livedemo/VideoWallpaperService;)V
    .registers 2

    invoke-direct {p0, p1}, Landroid/service/wallpaper/WallpaperService$Engine;-><init>(Landroid/service/wallpaper/WallpaperService;)V

    iput-object p1, p0, Lcenter/h5game/mt/com/livedemo/VideoWallpaperService$VideoEngine;->this$0:Lcenter/h5game/mt/com/livedemo/VideoWallpaperService;

    return-void
.end method


# virtual methods
.method public onSurfaceCreated(Landroid/view/SurfaceHolder;)V
    .registers 9

    invoke-super {p0, p1}, Landroid/service/wallpaper/WallpaperService$Engine;->onSurfaceCreated(Landroid/view/SurfaceHolder;)V

    :try_start_0
    new-instance v0, Landroid/media/MediaPlayer;

    invoke-direct {v0}, Landroid/media/MediaPlayer;-><init>()V

    iput-object v0, p0, Lcenter/h5game/mt/com/livedemo/VideoWallpaperService$VideoEngine;->mediaPlayer:Landroid/media/MediaPlayer;

    invoke-interface {p1}, Landroid/view/SurfaceHolder;->getSurface()Landroid/view/Surface;

    move-result-object v1

    invoke-virtual {v0, v1}, Landroid/media/MediaPlayer;->setSurface(Landroid/view/Surface;)V

    # 播放assets/video.mp4
    iget-object v6, p0, Lcenter/h5game/mt/com/livedemo/VideoWallpaperService$VideoEngine;->this$0:Lcenter/h5game/mt/com/livedemo/VideoWallpaperService;

    invoke-virtual {v6}, Lcenter/h5game/mt/com/livedemo/VideoWallpaperService;->getAssets()Landroid/content/res/AssetManager;

    move-result-object v6

    const-string v1, "video.mp4"

    invoke-virtual {v6, v1}, Landroid/content/res/AssetManager;->openFd(Ljava/lang/String;)Landroid/content/res/AssetFileDescriptor;

    move-result-object v6

    invoke-virtual {v6}, Landroid/content/res/AssetFileDescriptor;->getFileDescriptor()Ljava/io/FileDescriptor;

    move-result-object v1

    invoke-virtual {v6}, Landroid/content/res/AssetFileDescriptor;->getStartOffset()J

    move-result-wide v2

    invoke-virtual {v6}, Landroid/content/res/AssetFileDescriptor;->getLength()J

    move-result-wide v4

    invoke-virtual/range {v0 .. v5}, Landroid/media/MediaPlayer;->setDataSource(Ljava/io/FileDescriptor;JJ)V

    invoke-virtual {v6}, Landroid/content/res/AssetFileDescriptor;->close()V

    const/4 v1, 0x1

    invoke-virtual {v0, v1}, Landroid/media/MediaPlayer;->setLooping(Z)V

    invoke-virtual {v0}, Landroid/media/MediaPlayer;->prepare()V

    sget v1, Lcenter/h5game/mt/com/livedemo/VideoWallpaperService$VideoEngine;->SCALING_MODE:I

    invoke-virtual {v0, v1}, Landroid/media/MediaPlayer;->setVideoScalingMode(I)V

    invoke-virtual {v0}, Landroid/media/MediaPlayer;->start()V
    :try_end_0
    .catch Ljava/lang/Exception; {:try_start_0 .. :try_end_0} :catch_0

    :goto_0
    return-void

    :catch_0
    move-exception v0

    invoke-virtual {v0}, Ljava/lang/Exception;->printStackTrace()V

    goto :goto_0
.end method

.method public onSurfaceDestroyed(Landroid/view/SurfaceHolder;)V
    .registers 3

    invoke-super {p0, p1}, Landroid/service/wallpaper/WallpaperService$Engine;->onSurfaceDestroyed(Landroid/view/SurfaceHolder;)V

    # 壁纸表面销毁时释放播放器
    iget-object v0, p0, Lcenter/h5game/mt/com/livedemo/VideoWallpaperService$VideoEngine;->mediaPlayer:Landroid/media/MediaPlayer;

    if-eqz v0, :cond_0

    invoke-virtual {v0}, Landroid/media/MediaPlayer;->release()V

    const/4 v0, 0x0

    iput-object v0, p0, Lcenter/h5game/mt/com/livedemo/VideoWallpaperService$VideoEngine;->mediaPlayer:Landroid/media/MediaPlayer;

    :cond_0
    return-void
.end method
