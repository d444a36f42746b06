package mibetra.loveTest;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.readystatesoftware.systembartint.SystemBarTintManager;

public class ChoixActivity extends AppCompatActivity {
    private ImageButton validez;
    private EditText editTextSon;
    private EditText editTextTon;
    private ProgressBar progressBar;
    private TextView pourcentage;
    int status; //état de la boucle du progrès
    private ImageView coeur;
    String caractereInterdit[] = {"&", "/", "~", "#", "{", "'", "(", "[","|", "`", "_", "\"", "\\", "^", "@", "]", "°", ")", "+", "=", "}", "?", ",", ".", ";", ":", "/","!", "§", "*", "µ", "%", "$", "£", "¤", "€", "<", ">"}; // réduit le risque d'erreur
    private Handler handler = new Handler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        //methode pour le design de la toolbar
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choix);
        toolbar();
        initView();

        //paramètre le design de la progressBar
        Drawable drawable = getResources().getDrawable(R.drawable.circular2);
        // The secondary progress is kept at the maximum, so the whole ring of the drawable stays
        // visible behind the moving progress.
        progressBar.setSecondaryProgress(100);
        progressBar.setMax(100);
        progressBar.setProgressDrawable(drawable);
        progressBar.setProgress(0);

        validez.setOnClickListener(new View.OnClickListener() { // lorsque le bouton validez est enclenché
            String sonPrenom="";
            String tonPrenom="";
            Thread compte; // le fil du compte en cours, arrêté par un nouveau clic
            @Override
            public void onClick(View v) {
                sonPrenom = editTextSon.getText().toString();
                tonPrenom = editTextTon.getText().toString();
                if (compte != null) { // arrête le compte précédent avant de remettre la barre à zéro
                    compte.interrupt();
                    try { compte.join(); } catch (InterruptedException e) { e.printStackTrace(); }
                }
                progressBar.setProgress(0);
                status=0;

                // The checks run in order: empty fields, then digits, then forbidden characters.
                // Any failure clears both fields, and no result is computed.
                if (verifier(sonPrenom, tonPrenom)){ // verifie que les deux champs ne sont pas vides
                    new AlertDialog.Builder(ChoixActivity.this)
                            .setTitle("Sorry !")
                            .setMessage("Missing answer :)") // définie le message d'erreur
                            .setNegativeButton("OK", null) // le bouton ss dialog pour fermer le message d'erreur
                            .show();
                    editTextSon.getText().clear();
                    editTextTon.getText().clear();

                }else if(verifier2(sonPrenom, tonPrenom)){ // vérifie qu'il n y ai pas de chiffres dans les noms

                    new AlertDialog.Builder(ChoixActivity.this)
                            .setTitle("Sorry !")
                            .setMessage("Wrong character.")
                            .setNegativeButton("OK", null)
                            .show();
                    editTextSon.getText().clear();
                    editTextTon.getText().clear();

                }else if(!stringContainsItemFromList(sonPrenom, caractereInterdit)&& !stringContainsItemFromList(tonPrenom, caractereInterdit)){
                    sonPrenom = preparation(sonPrenom);
                    tonPrenom = preparation(tonPrenom);
                    final int pourcent= trouverPourcentage(sonPrenom, tonPrenom);

                    //texte chiffre qui augmante en haut du coeur en meme temps que la bare
                    compte = new Thread(new Runnable() { // on apelle un fil d execution pr lancer la methode au click
                        @Override
                        public void run() {
                            while(status <pourcent){// tant que le pourcentage calculé n'est pas atteint
                                status++;//permet de pouvoir finir tant que la barre ne s'arrête pas
                                // a actualié et a affiché la barre
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressBar.setProgress(status);
                                        pourcentage.setText(status+"%");
                                    }
                                });
                                // The delays add up as the count nears the target. Below 70% each
                                // step sleeps 40 ms, from 70% it sleeps 85 ms, from 80% 135 ms,
                                // from 90% 195 ms, and from 97% 455 ms. With a target of 50 the
                                // thresholds are 35, 40, 45 and 48, because of integer division.
                                try {
                                    // augmentation du temps de progress de la progressBar selon le poucentage
                                    if (status>=pourcent*70/100){
                                        Thread.sleep(45);
                                    }
                                    if (status>=pourcent*80/100) {
                                        Thread.sleep(50);
                                    }
                                    if (status>=pourcent*90/100) {
                                        Thread.sleep(60);
                                    }
                                    if (status>=pourcent*97/100) {
                                        Thread.sleep(300);
                                    }else{
                                        Thread.sleep(40);}

                                } catch (InterruptedException e){
                                    return; // un nouveau clic a remplacé ce compte
                                }
                            }
                        }
                    });
                    compte.start();
                }else{
                        new AlertDialog.Builder(ChoixActivity.this)// créer un nouveau message d'erreur si un des prénoms contient un caractère interdit
                                .setTitle("Sorry !") //définir le titre du message d'erreur
                                .setMessage("Wrong character.") //définir le message en sois
                                .setNegativeButton("OK", null) // définir le bouton ss dialog
                                .show();
                        editTextSon.getText().clear();
                        editTextTon.getText().clear();
                    }
                }
        });
    }


    public static String preparation(String prenom) { // permet de mettre en minuscule les lettres
        return prenom.toLowerCase();
    }

    public static boolean stringContainsItemFromList(String inputStr, String[] items)
    { // parcourt les items et retourne true si la chaîne contient l'un d'entre eux
        // Returns true on the first forbidden string found. An empty list always gives false.
        for(int i =0; i < items.length; i++)
        {
            if(inputStr.contains(items[i]))
            {
                return true;
            }
        }
        return false;
    }



    public void toolbar(){ // création de la toolbar, avec son titre et technique d'affichage transparente
        Toolbar toolbar = findViewById(R.id.tool_bar2);
        TextView titleToolbar = toolbar.findViewById(R.id.toolbar_title);

        setSupportActionBar(toolbar);
        // The built-in title is hidden so that only the custom TextView title shows.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        // This colour has zero alpha, so the system bars stay fully transparent.
        tintManager.setTintColor(Color.parseColor("#00000000"));

        titleToolbar.setText("Love test");
        titleToolbar.setTextSize(30);

       Typeface khandBold = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Japan.ttf");
        titleToolbar.setTypeface(khandBold);
    }

    public int getStatuBarHeight() {
        int result = 0;
        // getIdentifier returns 0 when the resource does not exist, and in that case the height
        // stays 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelOffset(resourceId);
        }
        return result;
    }

    public void initView(){ // récupère les vues par leur id : bouton, EditText, progressBar et TextView
        validez = findViewById(R.id.validez);
        editTextSon = findViewById(R.id.sonprenom);
        editTextTon=findViewById(R.id.tonprenom);
        progressBar= findViewById(R.id.progressBar);
        pourcentage= findViewById(R.id.pourcentageResultat);

    }

    public boolean verifier(String nom1,String nom2){ // vérifie que les deux EditText ne sont pas vides, si vide renvoie true
        boolean vide=false;
        if (nom1.isEmpty()||nom2.isEmpty()){
            vide=true;
        }
        return vide;
    }

    public boolean verifier2(String nom1, String nom2){ // vérifie si les deux EditText contiennent des chiffres

        boolean chiffre=false;
        // The loop stops at the first digit found in either name. The digits are matched as
        // one-character strings.
        for (int i=0;i<=9&&!chiffre;i++){
            String ii="";
            ii=ii+i;
            if (nom1.contains(ii)|| nom2.contains(ii)){
                chiffre=true;
            }
        }
        return chiffre;
    }

    /**
     * The alphabetically smaller name gets "a" and the larger gets "b". Equal names are handled
     * like the first case. Both are then padded with "y" and "z" until their combined length
     * reaches at least 10, so the interleaving loop always finishes. "ann" and "bob" become
     * "annay" and "bobbz", which interleave to "abnonbabyz".
     */
    public String concatenerLesNoms(String nom1,String nom2){ // concatene les deux noms dans l'ordre alphabetique en alternant les lettres
        String nom1prime=nom1;
        String nom2prime=nom2;
        String nomRegroupe="";
        String nomA="";
        String nomB="";
        int j=0;
        if (nom1prime.compareTo(nom2prime)<0){
            nom1prime = nom1 + "a";
            nom2prime = nom2 + "b";
            nomA = nom1prime;
            nomB = nom2prime;
        }else if(nom1prime.compareTo(nom2prime)>0){
            nom1prime = nom1 + "b";
            nom2prime = nom2 + "a";
            nomA=nom2prime;
            nomB=nom1prime;
        }else{
            nom1prime = nom1 + "a";
            nom2prime = nom2 + "b";
            nomA = nom1prime;
            nomB = nom2prime;
        }
        System.out.println(nom1prime+"  "+nom2prime);
        if (nomA.length()+nomB.length()<10){
            while(nomA.length()+nomB.length()<10){
                nomA+="y";
                nomB+="z";
            }
        }
        System.out.println("nom 1 et 2 : "+nom1prime+" "+nom2prime);

        // Each pass adds up to two characters, so the result is 9 or 10 long. Once the shorter
        // name runs out, only the other one supplies characters.
        while(nomRegroupe.length()<9){
            //pour la concatenation des noms avec un caractère d'un nom, puis un de l'autre, ...
            if (nomA.length()>j){
                nomRegroupe=nomRegroupe+nomA.charAt(j);
            }
            if (nomB.length()>j){
                nomRegroupe=nomRegroupe+nomB.charAt(j);
            }
            j++;
        }
        System.out.println("nom A et B et nomRegroupe : "+nomA+" "+nomB+" "+nomRegroupe);
        return nomRegroupe;

    }

    public String vigenere(String nom1, String nom2){ // chiffre le prenom via l'algorithme
        //du chiffre de vigenere

        String nomNonCode=concatenerLesNoms(nom1,nom2);
        StringBuffer text = new StringBuffer(nomNonCode);
        String key="kivat"; //notre clé pour le chiffrement
        System.out.println(nomNonCode.length());
        int i=0;
        while(i<nomNonCode.length()){

            // The key repeats every five characters, giving the shifts 10, 8, 21, 0, 19. For
            // example, an 'a' in position 0 becomes 'k', and an 'n' in position 2 becomes
            // (13+21)%26 = 8, which is 'i'.
            int decalage= key.charAt(i%key.length()) -97; //valeur de 0 à 25
            int newChar=( ( nomNonCode.charAt(i)-97 + decalage) % 26) + 97; //valeur de 97 à 122 :/
            text.setCharAt(i, (char)newChar);
            i++;
        }
        return text.toString();
    }

    /**
     * The score is 10, plus half the combined length, plus the length difference, plus 10 for each
     * encoded character found in either name, capped at 99. For "ann" and "bob" the base is 10+3+0
     * = 13. The encoded text "kjiogliwys" shares only 'o' with the names, so the result is 23.
     */
    public int trouverPourcentage(String nom1, String nom2){ //calcul du pourcentage selon les
        //différentes methodes grâce à la methode vigenere
        String nomCode=vigenere(nom1,nom2);
        int pourcent=10;


        pourcent = pourcent + (nom1.length()+nom2.length())/2;
        pourcent += Math.abs(nom1.length()-nom2.length());
        for(int i=0;i<nomCode.length();i++){
            if (nom1.indexOf(nomCode.charAt(i))!=-1 ||nom2.indexOf(nomCode.charAt(i))!=-1){
                pourcent+=10;
            }
            // vérifie si les lettres du prenom crypté se retrouvent dans l'un des prénoms
        }
        if (pourcent>=100){
            pourcent=99; //si le pourcentage atteint 100 ou plus, il correspond a 99%
        }

        return pourcent;
    }




}
