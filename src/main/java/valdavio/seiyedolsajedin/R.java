package valdavio.seiyedolsajedin;

public final class R {
    public static final class array {
        public static final int contenttext=0x7f060001;
        public static final int menutext=0x7f060000;
        public static final int fontsize_name=0x7f060003;
        public static final int fontsize_value=0x7f060004;
        public static final int settingtext=0x7f060002;
    }
    public static final class attr {
        public static final int customFont=0x7f010000;
    }
    public static final class color {
        public static final int gradient=0x7f090000;
    }
    public static final class drawable {
        public static final int about_hlogo=0x7f020000;
        public static final int about_logo=0x7f020001;
        public static final int bg_content_bottom=0x7f020002;
        public static final int bg_content_top=0x7f020003;
        public static final int bg_header=0x7f020004;
        public static final int bg_logo=0x7f020005;
        public static final int bg_menu=0x7f020006;
        public static final int bg_menu_focused=0x7f020007;
        public static final int bg_menu_pressed=0x7f020008;
        public static final int bg_pattern=0x7f020009;
        public static final int bg_repeat=0x7f02000a;
        public static final int ic_dialog_warning=0x7f02000b;
        public static final int ic_launcher=0x7f02000c;
        public static final int ic_noimage=0x7f02000d;
        public static final int ic_preferences=0x7f02000e;
        public static final int logo=0x7f02000f;
        public static final int menu_selector=0x7f020010;
        public static final int mp_pause=0x7f020011;
        public static final int mp_play=0x7f020012;
        public static final int mp_thumb=0x7f020013;
        public static final int text_header=0x7f020014;
    }
    public static final class id {
        public static final int ButtonPlayStop=0x7f0b000d;
        public static final int SeekBar01=0x7f0b000e;
        public static final int abtcontenttitle=0x7f0b0005;
        public static final int abtsuntext=0x7f0b0009;
        public static final int abtsuntitletext=0x7f0b0008;
        public static final int abttext=0x7f0b0006;
        public static final int abttextview=0x7f0b0004;
        public static final int abttextz=0x7f0b0007;
        public static final int abttitle=0x7f0b0002;
        public static final int bg_content_bottom=0x7f0b0003;
        public static final int bg_content_top=0x7f0b0001;
        public static final int bg_header=0x7f0b0015;
        public static final int contenttext=0x7f0b0010;
        public static final int contenttextview=0x7f0b000f;
        public static final int contenttitle=0x7f0b000b;
        public static final int custom_list_view_row_table_layout=0x7f0b0011;
        public static final int custom_list_view_row_table_row=0x7f0b0012;
        public static final int custom_list_view_row_text_view=0x7f0b0013;
        public static final int custom_list_view_row_radio_button=0x7f0b0014;
        public static final int mainlist=0x7f0b0016;
        public static final int mediaplayer=0x7f0b000c;
        public static final int menutext=0x7f0b0017;
        public static final int optionmenu_setting=0x7f0b0018;
        public static final int rsstblcontent=0x7f0b0000;
        public static final int tblcontent=0x7f0b000a;
    }
    public static final class layout {
        public static final int about=0x7f030000;
        public static final int content=0x7f030001;
        public static final int languageradioz=0x7f030002;
        public static final int list_preference_plus_row=0x7f030003;
        public static final int main=0x7f030004;
        public static final int mp_progress=0x7f030005;
        public static final int row=0x7f030006;
        public static final int splashscreen=0x7f030007;
    }
    public static final class menu {
        public static final int optionmenu=0x7f0a0000;
    }
    public static final class raw {
        public static final int emamsajad=0x7f050000;
    }
    public static final class string {
        public static final int app_name=0x7f070000;
        public static final int optionmenusetting=0x7f070001;
        public static final int optionmenusettingfontsize=0x7f070002;
        public static final int optionmenusettingupdatechecker=0x7f070003;
        public static final int downloadreqtitle=0x7f070004;
        public static final int downloadreqtext=0x7f070005;
        public static final int cancel=0x7f070006;
        public static final int error=0x7f070007;
        public static final int yes=0x7f070008;
        public static final int no=0x7f070009;
        public static final int menuitem1=0x7f07000a;
        public static final int menuitem2=0x7f07000b;
        public static final int menuitem3=0x7f07000c;
        public static final int menuitem4=0x7f07000d;
        public static final int menuitem5=0x7f07000e;
        public static final int menuitem6=0x7f07000f;
        public static final int menuitem7=0x7f070010;
        public static final int menuitem8=0x7f070011;
        public static final int menuitem9=0x7f070012;
        public static final int menuitem10=0x7f070013;
        public static final int menuitem11=0x7f070014;
        public static final int menuitem12=0x7f070015;
        public static final int menuitem13=0x7f070016;
        public static final int menuitem14=0x7f070017;
        public static final int content1=0x7f070018;
        public static final int content2=0x7f070019;
        public static final int content3=0x7f07001a;
        public static final int content4=0x7f07001b;
        public static final int content5=0x7f07001c;
        public static final int content6=0x7f07001d;
        public static final int content7=0x7f07001e;
        public static final int content8=0x7f07001f;
        public static final int content9=0x7f070020;
        public static final int content10=0x7f070021;
        public static final int content11=0x7f070022;
        public static final int content12=0x7f070023;
        public static final int content13=0x7f070024;
        public static final int content14title=0x7f070025;
        public static final int content14text=0x7f070026;
        public static final int content14suntext=0x7f070028;
        public static final int content14suntitletext=0x7f070029;
        public static final int content15text=0x7f070027;
    }
    public static final class style {
        public static final int CustomTheme=0x7f080003;
        public static final int DirectionR=0x7f080002;
        public static final int ListView=0x7f080000;
        public static final int Row=0x7f080001;
    }
    public static final class styleable {
        public static final int[] TextViewPlus={
            0x7f010000
        };
        public static final int TextViewPlus_customFont=0;
    }
    public static final class xml {
        public static final int preferences=0x7f040000;
    }
}
