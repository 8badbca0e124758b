/*
 * Builds a view that shows one zodiac sign's picture, name, date range and a long profile text.
 * onCreateView inflates the layout, applies two asset fonts, picks a background from THE_LAYOUTS
 * using a number held by FragmentSingleton, and sizes the three text views from its text-size
 * setting. It then reads a sign name from the fragment arguments. checkAstroImage maps that name
 * to a numeric string and hands it to loadImage, which fills the image and text views and
 * overwrites strGeneral. strGeneral is copied into the detail view only after that chain returns,
 * so the order of calls inside onCreateView decides which text appears.
 */
package com.zo.ziyad.birthday;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * Fields carry state between onCreateView and the two helpers. checkAstroImage writes astro's
 * mapped number into astroNo, and both onCreateView and loadImage write strGeneral. The view
 * references must be looked up before either helper runs, because loadImage writes into them.
 */
public class TabFragment3 extends Fragment {

    /**
     * astroNo is the one string here with an initial value, so loadImage always gets a non-null
     * argument even when no sign matched. astro and strGeneral come from the arguments bundle in
     * onCreateView.
     */
    String astro,astroNo = "",strGeneral,strDetail,
            y2017,strName,strNotify,strZone,strDate;

    ImageView image;
    /**
     * txtName, txtZone and txtDetail are bound in onCreateView. loadImage sets text on txtName and
     * txtZone, so it must run only after those lookups.
     */
    private TextView txtDate, txtDetail,txtZone,txtName;

    /**
     * The Android fragment framework recreates fragments through a public no-argument constructor.
     * Input is therefore passed through the arguments bundle read in onCreateView, not through
     * constructor parameters.
     */
    public TabFragment3(){
        //Empty Constructor
    }

    /**
     * Twelve background drawables, indexed by the stored background number minus one. Number 1
     * selects gradient_1 at index 0, number 5 selects b5 at index 4, and number 12 selects
     * gradient_12 at index 11. A stored number outside 1 to 12 gives an index outside 0 to 11 and
     * throws ArrayIndexOutOfBoundsException.
     */
    static final int[] THE_LAYOUTS = new int[]{
            R.drawable.gradient_1,
            R.drawable.gradient_2,
            R.drawable.gradient_3,
            R.drawable.gradient_4,
            R.drawable.b5,
            R.drawable.gradient_6,
            R.drawable.gradient_7,
            R.drawable.gradient_8,
            R.drawable.gradient_9,
            R.drawable.gradient_10,
            R.drawable.gradient_11,
            R.drawable.gradient_12

    };

    /**
     * Runs the full setup each time the framework creates this fragment's view. Because the fields
     * live on the fragment instance, a recreated view re-reads strGeneral from the arguments
     * before loadImage replaces it again.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle  savedInstanceState){
        // Passing false means the inflater uses container only for layout parameters, and the
        // fragment framework attaches the returned view itself. container is dereferenced further
        // down for its context, so this code needs a non-null parent.
        View view=inflater.inflate(R.layout.activity_tab_fragment3, container, false);
        // Lookups run on the freshly inflated view, because the fragment's own view is not set
        // until onCreateView returns.
        txtDetail = view.findViewById(R.id.txtDetail);
        txtZone = view.findViewById(R.id.txtZone);
        image = view.findViewById(R.id.image);
        txtName = view.findViewById(R.id.txtName);

        /**
         Fonts
         */
        Typeface f1 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/f1.ttf");
        // Both faces are loaded from paths relative to the assets folder through the hosting
        // activity, which is attached while onCreateView runs. f2 comes from f3.ttf, not from a
        // file named after it.
        Typeface f2 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/f3.ttf");
        // The heading and the date range share the first face, and the detail text uses the
        // second.
        txtName.setTypeface(f1);
        txtZone.setTypeface(f1);
        txtDetail.setTypeface(f2);
        /**Layout
         Background*/
        int j= FragmentSingleton.getInstance(container.getContext()).getDrawable();
        // The singleton's background number is one-based, which is why one is subtracted before
        // indexing. For example, a stored 3 gives index 2 and the gradient_3 drawable.
        int i= THE_LAYOUTS[j-1];
        // Replaces whatever background the layout file gave the root view, on every view creation.
        view.setBackground(getResources().getDrawable(i));
        /**
         SizeText
         */
        String x=FragmentSingleton.getInstance(container.getContext()).getText_size();
        // The comparison is exact and case-sensitive, so any value other than "normal", including
        // "Normal", selects the larger set. A null setting throws NullPointerException here.
        if (x.equals("normal")){
            // setTextSize with a bare number uses scaled pixels, so these sizes also follow the
            // system font scale. The normal set is 28, 18 and 22 for name, date range and detail.
            txtName.setTextSize(28);
            txtZone.setTextSize(18);
            txtDetail.setTextSize(22);
        }
        else {
            // The larger set is 34, 24 and 32, which is 6, 6 and 10 units above the normal sizes
            // for name, date range and detail.
            txtName.setTextSize(34);
            txtZone.setTextSize(24);
            txtDetail.setTextSize(32);
        }

        /**
         Arguments
         */
        Bundle myBundle=this.getArguments();
        // The arguments must carry ASTRO as a lowercase English sign name to match the switch in
        // checkAstroImage. If the key is absent, getString returns null and that switch throws
        // NullPointerException.
        astro=myBundle.getString("ASTRO");
        // The GENERAL text is what finally appears only when ASTRO matches none of the twelve
        // names. For each matched sign, loadImage replaces strGeneral before it is displayed.
        strGeneral=myBundle.getString("GENERAL");
        // Must come after both reads above and before setText below. Moved later, the detail view
        // would show the GENERAL argument instead of the sign's profile.
        checkAstroImage();
        // Worked case: ASTRO "leo" maps to "5", loadImage sets leo2, the heading, the date range
        // and the profile, and that profile is shown here. ASTRO "Leo" matches no case, so on a
        // first creation the image and headings keep their layout values and the GENERAL text is
        // shown.
        txtDetail.setText(strGeneral);


        // The returned view becomes the fragment's root, with all content already filled in, so
        // nothing later in the fragment's lifecycle needs to fill these views.
        return view;
    }

    /**
     * Image
     */

    private void checkAstroImage() {
        // A switch on a String compares with equals, so matching is exact and case-sensitive, and
        // a null astro throws NullPointerException before any case is tried. Each of the twelve
        // names maps to one of the strings "1" to "12" in calendar order starting from aries.
        switch (astro){
            case "aries" :
                astroNo="1";
                break;
            case "taurus" :
                astroNo="2";
                break;
            case "gemini" :
                astroNo="3";
                break;
            case "cancer" :
                astroNo="4";
                break;
            case "leo" :
                astroNo="5";
                break;
            case "virgo" :
                astroNo="6";
                break;
            case "libra" :
                astroNo="7";
                break;
            case "scorpio" :
                astroNo="8";
                break;
            case "sagittarius" :
                astroNo="9";
                break;
            case "capricorn" :
                astroNo="10";
                break;
            case "aquarius" :
                astroNo="11";
                break;
            case "pisces" :
                astroNo="12";
                break;
            // An unmatched name leaves astroNo as it was, "" on the first call, which loadImage
            // passes over.
            default:
                break;
        }

        // Passes the number as a string, and loadImage switches on the same twelve strings. The
        // two switches must stay in step: a name given a new number here needs a matching case in
        // loadImage, or that sign falls to its default.
        loadImage(astroNo);
    }


    /**
     * The parameter is expected to be the numeric string set in checkAstroImage, or "" for an
     * unknown sign.
     */
    private void loadImage(String s) {
        // Each of the twelve cases does the same four steps: set the sign picture (the drawables
        // with the suffix 2), set the heading, set the date range, and replace strGeneral. That
        // text is a block of seven label lines, a blank line, and a descriptive paragraph. Case
        // order has no effect, since each string matches at most one case.
        switch (s){
            case "1" :
                // Sets the picture directly from a resource id, replacing whatever image the
                // layout gave this view.
                image.setImageResource(R.drawable.aries2);
                // Each heading string starts with a single space, kept the same across all twelve
                // cases.
                txtName.setText(" مولود برج الحمل");
                txtZone.setText("21 آذار - 19 نيسان");
                // This writes the field that onCreateView copies into txtDetail once the call
                // chain returns. The trailing newlines add empty lines at the end of the displayed
                // text.
                strGeneral="العنصر:  النار\n" +
                        "طبيعته:  عاطفي\n" +
                        "الإستقطاب:  إيجابي\n" +
                        "اللون المفضل:  الأحمر\n" +
                        "الكوكب المؤثر:  المريخ\n" +
                        "البرج المعاكس:  الميزان\n" +
                        "حجارة الحظ:  الماس\n\n" +

                        "يتميز أفراد برج الحمل بأنهم أصحاب صوت قوي ومميز للغاية، في العادة يقومون بزيادة حدة نبرة صوتهم عند نطق كلمات معينة أو عند الإشارة إلى أمر هام، كما أنهم يقومون بتكرار الكلام، كذلك فإنهم عنيدون للغاية ويملكون الكثير من الأنانية، ويحاولون إظهار صفاتهم الإيجابية في كل الأوقات، وهم يعتمدون على نفسهم بشكل كبير ويشعرون دومًا بأنهم قادرين على المنافسة مع الآخرين حتى الذين يتفوقون عليهم، وهم يحبون الحرية والانطلاق في المغامرات، يتميزون بالحماسة المطلقة والتهور والحركة المستمرة، كما أن صاحب برج الحمل عادةً ما يكون أصلع ورياضي إذا كان من الذكور، ودائمًا ما يقوم بالأعمال البدنية القوية وهو صلب المراس ومتسرع في الكثير من الأوقات، كما أن قدرته على تحمل أخطاء الآخرين ضعيفة للغاية وعادةً ما يفقد أعصابه ويتصرف بشكل عدواني وغير مهذب، يمكنك تخمين الأبراج بالاعتماد أنه بشكل عام شخص يقوم بالتصرف أولاً ثم يفكر في التصرف الذي قام به وهو ما قد يوصله إلى بعض المشاكل في التعاملات المختلفة مع الناس إلا أنه قد يكون صاحب شعبية كبيرة في بعض الأحيان.\n\n\n\n";
                break;

            // The same pattern as case "1". Here the blank line between the label block and the
            // paragraph comes from a separate newline piece, which gives the same layout as ending
            // the last label with two newlines.
            case "2" :
                image.setImageResource(R.drawable.taurus2);
                txtName.setText(" مولود برج الثور");
                txtZone.setText("20 نيسان - 20 أيار");
                strGeneral="العنصر: التراب\n" +
                        "طبيعته: عاطفي\n" +
                        "الإستقطاب: سلبي\n" +
                        "اللون المفضل: الزهري\n" +
                        "الكوكب المؤثر: الزهرة\n" +
                        "البرج المعاكس: العقرب\n" +
                        "حجارة الحظ: زمرد\n" +

                        "\n" +
                        "عادةً ما يكون أصحاب مواليد برج الثور مهتمون بملاحظة الأشياء اللطيفة والجميلة من حولهم، يمكن كذلك أن يكونوا أشخاصًا ماديين إلى درجة كبيرة، لذا فأنت أمام قسمين من مواليد برج الثور، الشخص الذي يهتم بالاستمتاع بالأشياء الجميلة من حوله والشخص الذي يهتم بالحصول على أكبر قدر ممكن من الملذات الحسية، كما أن مواليد برج الثور قد يتباطؤون في الكثير من الأوقات في اتخاذ القرارات وفي التصرف كذلك، لكنهم يملكون قدرة كبيرة على تنظيم أمورهم المادية وهم محبون للمغامرات بعيدًا عن البقاء في المنزل، يمكنك تخمين الأبراج بالاعتماد على أنهم عمليون بدرجة كبيرة ولا يحبون التغير، بل حياتهم ثابتة بشكل كبير ولا يحبون تدخل الآخرين في شئونهم الخاصة.\n" +
                        "\n";
                break;
            // In this case the blank line comes from a newline at the start of the paragraph
            // string, again producing one empty line after the label block.
            case "3" :
                image.setImageResource(R.drawable.gemini2);
                txtName.setText(" مولود برج الجوزاء");
                txtZone.setText("21 أيار - 21 حزيران");
                strGeneral="العنصر: الهواء\n" +
                        "طبيعته: عاطفي\n" +
                        "الإستقطاب: إيجابي\n" +
                        "اللون المفضل: الأخضر\n" +
                        "الكوكب المؤثر: عطارد\n" +
                        "البرج المعاكس: القوس\n" +
                        "حجارة الحظ: العقيق\n" +

                        "\nعادةً ما يكون أصحاب برج الجوزاء لديهم الرغبة الشديدة في النقاش والجدال حتى لو أن الأمر لا يستحق، هم يتمتعون بالخفة والقدرة على التفكير في الأمور الذهنية بشكل مرن، كما أنهم قد يكونوا مبهجين وودودين في بعض الأحيان، لكن احترس فإن تلك البهجة قد تكون مختلطة بقدر كبير من الإساءة للآخرين، فأصحاب برج الجوزاء يحاولون دومًا إيقاع الآخرين في مواقف محرجة، كما أنهم يحبون الألغاز والأمور الطريفة التي تعتمد على التناقضات والمفارقات، إلا أن الأمر المميز لهم أنه من السهل إبهاجهم وإشعارهم بالسعادة من خلال أمور بسيطة للغاية، إلا أنهم قد لا يعبرون في كل الأحيان عن شعورهم بالسعادة، بشكل عام فإنهم مفكرين ممتازين وكثيري التحدث وسريعي التفكير ويتميزون بقدراتهم الكبيرة في التعاملات الاجتماعية المختلفة وأنهم دومًا باحثين عن المعرفة في كافة الأمور التي يهتمون بها وقادرين على التغيير، بل أنهم عادةً ما يتغيرون في الكثير من الفترات في حياتهم، وتدور هواياتهم حول القراءة والكتابة والألغاز، كما أنهم قادرين على إنجاز الكثير من المهمات في نفس الوقت.\n" +
                        "\n";
                break;
            case "4" :
                image.setImageResource(R.drawable.cancer2);
                txtName.setText(" مولود برج السرطان");
                txtZone.setText("22 حزيران - 22 تموز");
                strGeneral="العنصر: الماء\n" +
                        "طبيعته: عاطفي\n" +
                        "الإستقطاب: سلبي\n" +
                        "اللون المفضل: الأبيض، الفضي\n" +
                        "الكوكب المؤثر: القمر\n" +
                        "البرج المعاكس: الجدي\n" +
                        "حجارة الحظ: اللؤلؤ\n" +

                        "\nمواليد برج السرطان هم أشخاص حساسين للغاية، كما أنهم يملكون مزاجًا نفسيًا لا يمكنك توقعه في أوقات كثيرة ومن الصعب التنبؤ بردود أفعالهم في بعض الأوقات، إلا أنهم أشخاص رومانسيين ولطفاء ويهتمون دومًا بالأشخاص الذين يحبونهم خاصةً من يدخلون معهم في علاقات عاطفية، كما أن مشاعرهم تتجه بشكل أكبر إلى مشاعر الأمومة والاهتمام بالآخرين بشكل كامل والرغبة في إيصال الآخرين إلى النجاح، يمكنك تخمين الأبراج بالاعتماد على أنه عادةً ما يقوم مواليد برج السرطان بالاستمتاع بطبخ الوجبات في المنزل والحصول على وقت للتفاعل مع أفراد العائلة، هم متحفظون بعض الشيء في تعاملاتهم الاجتماعية وعادةً ما ينسحبون من المواقف المحرجة إذا ما تعرضوا للإساءة أو شعروا بأنه تم جرحهم عاطفيًا.\n" +
                        "\n";

                break;
            case "5" :
                image.setImageResource(R.drawable.leo2);
                txtName.setText(" مولود برج الاسد");
                txtZone.setText("23 تموز - 22 آب");
                strGeneral="العنصر: النار\n" +
                        "طبيعته: عقلاني\n" +
                        "الإستقطاب: إيجابي\n" +
                        "اللون المفضل:برتقالي، ذهبي\n" +
                        "الكوكب المؤثر: الشمس\n" +
                        "البرج المعاكس: الدلو\n" +
                        "حجارة الحظ: الياقوت\n\n" +

                        "يمتلك مواليد برج الأسد صفات القيادة، إلا أنه بالرغم من كونهم قياديين إلا أنهم حساسين ويشعرون بالاهتمام تجاه كافة الناس خاصةً الصغار والأشخاص الضعفاء أو الذين يعانون من مشاكل نفسية أو جسدية، هم ينشرون الحب كما أنهم محبوبين من قبل الكثير من الناس، يستمتع مواليد برج الأسد بالمجوهرات والحصول على كافة الإضافات والملحقات التي تزين ملابسهم وجسدهم، كما أنهم يتصرفون بشكل درامي في الكثير من الأوقات ويخلقون الكثير من المشاكل بسبب أمور قد تكون تافهة، هم بشكل عام يميلون إلى تضخيم الأمور التي تخص أمورًا حساسة بالنسبة لهم تتعلق بالعواطف الجياشة تجاه من يحبونهم، كذلك فإن هناك الكثيرين من مواليد برج الأسد يتميزوا برغبتهم في السيطرة وامتلاكهم لقدر كبير من الأنانية والكاريزما في نفس الوقت، وأنهم متطلبون للغاية وعادةً ما تكون طلباتهم صعبة التحقيق، كما أنهم أذكياء وقادرين على حل الكثير من المشاكل الكبيرة، وهم متعجرفون كذلك ويحبون التحدي والدخول في المنافسات المختلفة مع الآخرين، إلا أنهم أوفياء للغاية لمن يحبونهم، قد يكون صوتهم عاليًا كذلك وقد يكونوا عنيفين في بعض الحالات، لكن بشكل عام يمكنك تخمين الأبراج الخاصة بمواليد هذا البرج بالاعتماد على أنهم يريدون أن يكونوا مركز اهتمام الآخرين من حولهم وأن يحصلوا على قدر كبير من التقدير والاعتراف بمواهبهم.\n\n\n";

                break;
            case "6" :
                image.setImageResource(R.drawable.virgo2);
                txtName.setText(" مولود برج العذراء");
                txtZone.setText("23 آب - 22 أيلول");
                strGeneral="العنصر: التراب\n" +
                        "طبيعته: عقلاني\n" +
                        "الإستقطاب: سلبي\n" +
                        "اللون المفضل:أخضر، بني\n" +
                        "الكوكب المؤثر: المشتري\n" +
                        "البرج المعاكس: الحوت\n" +
                        "حجارة الحظ: الجزع العقيقي\n\n" +

                        "يمتلك مواليد برج العذراء الكثير من الصفات التي تميزهم مثل رغبتهم في أن يصبحوا أشخاص مثاليين ويقوموا بالتغيير الشامل في كل الأمور من حولهم سواء كانت أمور صغيرة أو كبيرة، هم أشخاص ناقدين للكثير من التصرفات ويهتمون بالتفاصيل طوال الوقت، هم عمليون وأذكياء ولديهم ملاحظة حادة والكثير من الدقة، كما أنهم يهتمون بالكثير من الأمور الفكرية ولديهم قدرة على تحليل المشاكل. بشكل عام فإن لديهم قدرات عقلية عالية وهم يريدون كذلك أن يحصلوا على حياة صحية، يمكن كذلك أن يكون مواليد برج العذراء خجولين بعض الشيء، بالإضافة إلى تنظيمهم الكامل ورغبتهم في البقاء في بيئة نظيفة تمامًا وبعيدة عن أي إزعاج، وكذلك فهم يستطيعون أن يثبتوا وجهة نظرهم في أغلب النقاشات التي يدخلون فيها.\n\n\n";
                break;

            // The date-range strings for this and the following cases span two month names. Each
            // range is still set in one call, so txtZone holds the whole range as a single line of
            // text.
            case "7" :
                image.setImageResource(R.drawable.libra2);
                txtName.setText(" مولود برج الميزان");
                txtZone.setText("23 أيلول - 23 تشرين الأول");
                strGeneral="العنصر: الهواء\n" +
                        "طبيعته: عقلاني\n" +
                        "الإستقطاب: سلبي\n" +
                        "اللون المفضل: الأزرق\n" +
                        "الكوكب المؤثر: الزهرة\n" +
                        "البرج المعاكس: الحمل\n" +
                        "حجارة الحظ: ياقوت أزرق\n" +

                        "\nيمكنك تخمين الأبراج الخاصة ببرج الميزان من بعض الصفات المميزة لهم مثل ذكاءهم وتصرفاتهم الودودة في الكثير من الأحيان خاصةً تجاه الأشخاص الذين يقابلونهم للمرة الأولى، هم كذلك قادرين على الخروج بالحلول الوسط في المواقف المحرجة، هم يحبون المساواة والعدل والجمال، هم خفيفون للغاية في تعاملاتهم الاجتماعية ولديهم قدر كبير من الأدب والاحترام تجاه الآخرين خاصةً كبار السن والجنس الآخر، هم مثاليون كذلك ويسعون إلى التفوق في كافة اهتماماتهم، وهم دومًا يريدون السلام النفسي لهم وللآخرين. كذلك فإنهم يحبون بعض الهوايات التي تتعلق بالحصول على المعرفة مثل القراءة، كما أن عدد كبير منهم يرتدي النظارات، وبشكل عام فإنهم أشخاص يحاولون البقاء ثابتين في موقعهم من الحياة وألا يقوموا بتغييرات قد تؤدي إلى دخولهم إلى منحنيات جديدة في حياتهم.\n\n\n";

                break;
            case "8" :
                image.setImageResource(R.drawable.scorpio2);
                txtName.setText(" مولود برج العقرب");
                txtZone.setText("24 تشرين الأول - 22 تشرين الثاني");
                strGeneral="العنصر: الماء\n" +
                        "طبيعته: عقلاني\n" +
                        "الإستقطاب: سلبي\n" +
                        "اللون المفضل:  أحمر غامق، أسود\n" +
                        "الكوكب المؤثر: المريخ، بلوتو\n" +
                        "البرج المعاكس: الثور\n" +
                        "حجارة الحظ: أوبال\n" +

                        "\nمواليد برج العقرب هم عادةً ما يملكون الكثير من الأسرار التي لا يشاركونها حتى مع أقرب الناس إليهم، كما أنهم شغوفين بالأمور التي يهتمون بها، كذلك فهم واثقون من أنفسهم بشكل كبير ولديهم قدر كبير من الولاء تجاه الأشخاص الذين يحبونهم وتجاه عائلتهم، كما أنهم حساسين للغاية ولديهم الكثير من الصفات الغامضة، كما أنهم قد يكونوا رياضيين في الكثير من الأوقات، هم يريدون اختراق كافة الأمور التي تحدث من حولهم وأن يضعوا بصمتهم الخاصة، يشعرون بالغيرة بشكل كبير تجاه الأشخاص الذين يحبونهم وهم قادرين على التحكم في مجريات الأمور الصعبة، هم يجذبون الآخرين إليهم، إلا أنهم قد يكونوا من أصحاب الأفكار الانتقامية في الكثير من الأوقات، كما أنهم يحاولون الوصول إلى أعلى المستويات في الأمور التي يتفوقون فيها، قد يكون من الصعب تحديد مواليد برج العقرب لأن حياتهم الخاصة ليست معروفة حتى بالنسبة لأقرب الناس إليهم بالرغم من أنه قد يظهر عكس ذلك، لكنه يملك الكثير من الأسرار والصفات الغامضة التي لا يعرفها شخص سواه.\n\n";

                break;
            case "9" :
                image.setImageResource(R.drawable.sagittarius2);
                txtName.setText(" مولود برج القوس");
                txtZone.setText("23 تشرين الثاني - 21 كانون الأول");
                strGeneral="العنصر: النار\n" +
                        "طبيعته: نظري\n" +
                        "الإستقطاب: إيجابي\n" +
                        "اللون المفضل: البنفسجي\n" +
                        "الكوكب المؤثر: المشتري\n" +
                        "البرج المعاكس: الجوزاء\n" +
                        "حجارة الحظ: توباز\n\n" +

                        "يتميز مواليد برج القوس برغبتهم في المغامرة المستمرة حتى في الأمور التي قد تبدو خطيرة، هم يعتمدون على أنفسهم بشكل كبير وودودين تجاه أصدقائهم والأشخاص الذين لا يعرفونهم كذلك، يشعرون بالحماسة في أغلب الوقت في اليوم، ويملكون عقلاً واسعًا يرغبون من خلاله طوال الوقت بمعرفة الأمور التي تشغل بالهم، كما أنهم متفائلين بشكل كبير وشجعان، يمتلكون الكثير من القدرات العقلية وهم أذكياء بشكل عام، كما أن لديهم كاريزما كبيرة، هم عنيدون كذلك وثائرين ضد الأمور التي تتعلق بالظلم، هم يريدون الحرية طوال الوقت والانطلاق وعمل كافة الأمور التي يريدونها، يكره مواليد برج القوس القيود التي تجعلهم غير قادرين على القيام بهواياتهم والخروج إلى التجمعات الاجتماعية المختلفة، هم يتحدثون بشكل كبير ويقومون بتسلية الآخرين بشكل فطري للغاية، يبالغون في بعض الأحيان، كما أنهم يختلقون بعض الحكايات والقصص لإضافة جو الإثارة، عادةً ما يأخذون المخاطر المختلفة، هم بشكل عام متعطشون للمعرفة وللفرص القادمة في حياتهم وهم يحبون تقديم الخير لكافة الناس.\n\n\n";
                break;
            // Two-digit case strings compare as whole strings, so "10" never matches "1", and each
            // sign reaches exactly one branch.
            case "10" :
                image.setImageResource(R.drawable.capricorn2);
                txtName.setText(" مولود برج الجدي");
                txtZone.setText("22 كانون الأول - 20 كانون الثاني");
                strGeneral="العنصر: التراب\n" +
                        "طبيعته: نظري\n" +
                        "الإستقطاب: سلبي\n" +
                        "اللون المفضل: البني\n" +
                        "الكوكب المؤثر: زحل\n" +
                        "البرج المعاكس: السرطان\n" +
                        "حجارة الحظ: عقيق يماني\n\n" +

                        "يتميز مواليد برج الجدي بأنهم أشخاص طموحين للغاية ومصممين بشكل كامل على تحقيق أحلامهم، هم يمتلكون قدر كبير من الصبر كذلك وناضجون في الكثير من القرارات التي يتخذونها، لديهم قوة كبيرة وصلابة في الخطوات التي يقومون بها في حياتهم، يحاولون تحقيق الأشياء المستحيلة طوال الوقت، كما أنهم قد يكونوا غامضين في الكثير من الأوقات ولا تبدو أفعالهم قابلة للتفسير بشكل منطقي، هم متحفظين وحذرين في الكثير من الأوقات خاصةً تجاه الأشخاص الذين لا يعرفونهم بالشكل الكافي، هم يعملون بجد في الأمور التي يحبونها ويقدمون الكثير من الإنجازات التي لا يقدر عليها غيرهم، لديهم قدرة كبيرة على ملاحظة كافة الأمور الصغيرة والكبيرة، عادةً ما يتحملون مسئولية تصرفات غيرهم، هم منضبطون وقادرون على الاستمرار في كافة المشاريع التي يتقدمون فيها، كما أن لديهم قدرة كبيرة على منع الآخرين من جرحهم، فهم يبدون كأنهم لا يهتمون بمشاعر الآخرين بالرغم من أن هذا قد لا يكون صحيحًا، بشكل عام فإن لديهم الكثير من الشغف وحس الدعابة والرغبة في تحقيق الإنجازات الكثيرة في حياتهم.\n\n";

                break;
            case "11" :
                image.setImageResource(R.drawable.aquarius2);
                txtName.setText(" مولود برج الدلو");
                txtZone.setText("21 كانون الثاني - 18 شباط");
                strGeneral="العنصر: الهواء\n" +
                        "طبيعته: نظري\n" +
                        "الإستقطاب: إيجابي\n" +
                        "اللون المفضل: اللون الفيروزي\n" +
                        "الكوكب المؤثر: أوراونس، زحل\n" +
                        "البرج المعاكس: الأسد\n" +
                        "حجارة الحظ: الفيروز\n\n" +

                        "يحب مواليد برج الدلو الاهتمام بالآخرين ومساعدتهم، هم يحبون الحرية ويشجعون الآخرين على القيام بالأمور التي يحبونها دون التقيد بأي قيود اجتماعية، هم يحبون الديمقراطية في التعاملات، وهم بشكل عام إنسانيين ويحبون الخير للآخرين ويريدون المساواة للآخرين من حولهم، يمكن كذلك أن يكونوا مصلحين ومؤثرين في أقرب الناس إليهم، كذلك فإنهم يحاولون التغيير من أنفسهم بالاستمرار وتطوير قدراتهم ومهاراتهم في وظائفهم وفي هواياتهم على السواء، قد يكونوا غامضين كذلك وثائرين على الظلم وغير متوقعين، دائمًا ما تجد لديهم الأصالة في أفكارهم، وهم يبدون كأشخاص نادري الوجود ولديهم حدة كبيرة في التحدث ومثاليين ولديهم قدرة كبيرة على التفكير بسرعة، هم كذلك قد يكونون أشخاصًا هادئين بدرجة كبيرة وقد يختفوا لبعض الوقت بعيدًا عن الناس بسبب ظروف لا يخبرونها للأشخاص الموجودين من حولهم، وهم يتميزون بقدرتهم على التأثير على الآخرين من خلال استخدام الكلمات ذات الوقع الطنان والجمل البلاغية والتعبيرية التي تؤثر على عقول الآخرين.\n\n\n";

                break;
            case "12" :
                image.setImageResource(R.drawable.pisces2);
                txtName.setText(" مولود برج الحوت");
                txtZone.setText("19 شباط - 20 آذار");
                strGeneral="العنصر: الماء\n" +
                        "طبيعته: نظري\n" +
                        "الإستقطاب: سلبي\n" +
                        "اللون المفضل:الأخضر البحري\n" +
                        "الكوكب المؤثر:نبتون، المشتري\n" +
                        "البرج المعاكس: العذراء\n" +
                        "حجارة الحظ: سليكات الألمنيوم\n\n" +

                        "يتميز مواليد برج الحوت بأنهم أشخاص مبدعين وأذكياء ولديهم الكثير من الشغف تجاه هواياتهم التي قد لا تكون شائعة، كذلك فهم أشخاص حساسين وودودين ولا يمتلكون الكثير من الأصدقاء، إلا أنهم يحافظون على أصدقائهم بأكبر شكل ممكن ولا يقومون بالأمور التي تؤثر على صداقاتهم، هم يهتمون بالناس بشكل كبير خاصةً المحتاجين منهم، هم يملكون قلبًا رهيفًا بالرغم من أنه قد ينظر إليهم في بعض الأحيان على أنهم أشخاص عدوانيين وذلك بسبب مزاجهم المتقلب، يمكنك أن تتمكن من تخمين الأبراج لمواليد هذا البرج من عيونهم الجميلة ومن ابتسامتهم العريضة، وأنهم في العادة ما يتخذون قراراتهم بعد التفكير العميق في كافة العوامل المؤثرة. كذلك فإن مواليد برج الحوت يتميزون برغبتهم في نشر السلام من حولهم، إلا أنهم لديهم بعض الطرق الخاصة التي قد تؤثر على علاقاتهم مع الكثيرين من حولهم، بشكل عام هم يحاولون التغيير لكنهم يقومون ببعض الأمور التي تجعل شخصيتهم غير مرغوبة من قبل الكثيرين من الناس خاصةً في بعض البيئات مثل المدرسة أو الجامعة أو العمل.\n\n";

                break;
            // Any other value, including the empty string, leaves the image, the headings and
            // strGeneral untouched. onCreateView then shows the GENERAL argument text in the
            // detail view.
            default:
                break;
        }

    }
}
